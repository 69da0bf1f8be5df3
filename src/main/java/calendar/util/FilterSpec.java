package calendar.util;

import kotlin.jvm.functions.Function1;

/**
 * A sequence (baseIterable) with a function over its elements: the predicate of
 * FilteringIterator, or the mapping of MappingIterator.
 */
public final class FilterSpec implements Sequence {
    public final Object baseIterable;
    public final Function1 predicate;
    /** true: FilteringIterator; false: MappingIterator. */
    public final boolean filtering;

    public FilterSpec(Object baseIterable, Function1 predicate, boolean filtering) {
        this.baseIterable = baseIterable;
        this.predicate = predicate;
        this.filtering = filtering;
    }

    @Override
    public java.util.Iterator iterator() {
        return filtering ? new FilteringIterator(this) : new MappingIterator(this);
    }
}
