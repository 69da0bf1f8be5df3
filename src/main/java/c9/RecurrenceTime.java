package c9;

/**
 * A point in time of a recurrence, as milliseconds since the epoch (the calendar provider's
 * dtstart). getMillis() gives the milliseconds back.
 */
public final class RecurrenceTime {
    private final long timestamp;

    public RecurrenceTime(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getMillis() {
        return timestamp;
    }
}
