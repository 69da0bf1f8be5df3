/*
 * Lazily yields, in order, the elements of the spec's base sequence for which its predicate
 * returns false. A one-element lookahead links the methods: advance fills pending and sets state,
 * hasNext and next call it only when nothing is looked ahead, and next hands the element out and
 * clears it.
 */
package calendar.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class FilteringIterator implements Iterator {
    public final FilterSpec filter;
    public final Iterator source;
    public Object pending = null;
    /**
     * -1 means nothing is looked ahead yet, 0 means the source is exhausted and stays so, and 1
     * means pending holds the element next returns.
     */
    public int state = -1;

    public FilteringIterator(FilterSpec filterSpec) {
        this.filter = filterSpec;
        this.source = ((Sequence) filterSpec.baseIterable).iterator();
    }

    // Moves to the next element the predicate rejects: state 1 when found, 0 when exhausted.
    public final void advance() {
        while (true) {
            if (!this.source.hasNext()) {
                this.state = 0;
                return;
            }
            Object next = this.source.next();
            FilterSpec filterSpec = this.filter;
            boolean matches = ((Boolean) filterSpec.predicate.invoke(next)).booleanValue();
            filterSpec.getClass();
            if (!matches) {
                this.pending = next;
                this.state = 1;
                return;
            }
        }
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        if (this.state == -1) {
            advance();
        }
        return this.state == 1;
    }

    @Override // java.util.Iterator
    public final Object next() {
        if (this.state == -1) {
            advance();
        }
        if (this.state == 0) {
            throw new NoSuchElementException();
        }
        Object obj = this.pending;
        // Resetting to -1 makes the following call pull a new element rather than return this one
        // twice.
        this.pending = null;
        this.state = -1;
        return obj;
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
