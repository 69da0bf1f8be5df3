package rrule;

import java.util.TreeSet;

import metrics.CalendarMetrics;

/**
 * One stage of a recurrence expansion: expand turns a packed date into the dates of its BY part,
 * handing each to emit, which collects them in order for the next stage.
 */
public abstract class RecurrenceIterator {
    public final Object previous;
    public final CalendarMetrics calculator;
    public final long start;
    public final TreeSet<Long> emitted = new TreeSet<>();

    protected RecurrenceIterator(Object previous, CalendarMetrics calculator, long start) {
        this.previous = previous;
        this.calculator = calculator;
        this.start = start;
    }

    public abstract void expand(long date, long notBefore);

    public void emit(long date) {
        emitted.add(date);
    }
}
