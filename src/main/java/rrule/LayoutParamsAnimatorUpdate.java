package rrule;

/**
 * The parts of an RFC 5545 recurrence rule.
 */
public enum LayoutParamsAnimatorUpdate {
    FREQ, UNTIL, COUNT, INTERVAL, BYSECOND, BYMINUTE, BYHOUR, BYDAY, BYMONTHDAY, BYYEARDAY, BYWEEKNO, BYMONTH, BYSETPOS, WKST
}
