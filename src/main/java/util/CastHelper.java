package util;

/**
 * Type check of a listener whose class the build no longer has (ActionRunnable 21 and 26); it
 * accepts any object.
 */
public final class CastHelper {
    public static void checkCast(Object value) {
    }
}
