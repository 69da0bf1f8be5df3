package rrule;

import java.util.function.BiFunction;

import metrics.CalendarMetrics;

/**
 * The two keys an instance is looked up under in a set of excluded days (for example its
 * day-of-month and its negative day-of-month), each computed from the packed date.
 */
public final class DayKeys {
    public final BiFunction<Long, CalendarMetrics, Object> primaryKey;
    public final BiFunction<Long, CalendarMetrics, Object> secondaryKey;

    public DayKeys(BiFunction<Long, CalendarMetrics, Object> primaryKey, BiFunction<Long, CalendarMetrics, Object> secondaryKey) {
        this.primaryKey = primaryKey;
        this.secondaryKey = secondaryKey;
    }
}
