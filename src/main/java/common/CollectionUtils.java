/*
 * Both checks treat null as empty, so callers need no separate null test.
 */
package common;

import java.util.Collection;

/**
 * Null-safe emptiness checks.
 */
public final class CollectionUtils {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * True only for a non-null collection with at least one element.
     */
    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }
}
