package rrule;

/**
 * Thrown for an RRULE that can't be read: no FREQ, an unknown FREQ or a part with a bad value.
 */
public final class v_2 extends Exception {
    public v_2(String message) {
        super(message);
    }
}
