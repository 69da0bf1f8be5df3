package weekday;

/**
 * Days of the week as RFC 5545 names them, in Calendar order: ordinal 0 is Sunday.
 */
public enum Weekday {
    SU, MO, TU, WE, TH, FR, SA
}
