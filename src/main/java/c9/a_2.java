package c9;

/**
 * A point in time of a recurrence, as milliseconds since the epoch (the calendar provider's
 * dtstart). b() gives the milliseconds back.
 */
public final class a_2 {
    private final long timestamp;

    public a_2(long timestamp) {
        this.timestamp = timestamp;
    }

    public long b() {
        return timestamp;
    }
}
