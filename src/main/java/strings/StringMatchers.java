package strings;

/**
 * Text matching for device checks.
 */
public final class StringMatchers {
    /** True when text contains pattern. */
    public static boolean matches(String pattern, String text) {
        return pattern != null && text != null && text.contains(pattern);
    }
}
