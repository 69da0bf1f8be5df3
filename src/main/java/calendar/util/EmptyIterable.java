/*
 * A shared, stateless empty Sequence whose iterator is always the single EmptyIterator instance.
 */
package calendar.util;

import collections.EmptyIterator;

import java.util.Iterator;

public final class EmptyIterable implements Sequence {

    public static final EmptyIterable INSTANCE = new EmptyIterable();

    @Override
    public final Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }
}
