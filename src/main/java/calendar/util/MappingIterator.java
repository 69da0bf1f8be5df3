/*
 * Lazily maps each element of the spec's base sequence through its predicate function and returns
 * that function's result; hasNext defers to the source, so the output has the source's length, and
 * removal is refused.
 */
package calendar.util;

import java.util.Iterator;

public final class MappingIterator implements Iterator {
    public final FilterSpec mapping;
    public final Iterator source;

    public MappingIterator(FilterSpec mapSpec) {
        this.mapping = mapSpec;
        this.source = ((Sequence) mapSpec.baseIterable).iterator();
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.source.hasNext();
    }

    @Override // java.util.Iterator
    public final Object next() {
        return this.mapping.predicate.invoke(this.source.next());
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
