/*
 * Presents a Sequence (kind 0) or, for any other kind, a List as an Iterable; a source of the
 * wrong type fails with ClassCastException when iterator is called.
 */
package calendar.util;

import java.util.Iterator;
import java.util.List;

public final class IterableWrapper implements Iterable {
    public final int kind;
    public final Object source;

    public IterableWrapper(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                return ((Sequence) this.source).iterator();
            default:
                return ((List) this.source).iterator();
        }
    }
}
