package rrule;

/**
 * Thrown for an RRULE that can't be read: no FREQ, an unknown FREQ or a part with a bad value.
 */
public final class RRuleParseException extends Exception {
    public RRuleParseException(String message) {
        super(message);
    }
}
