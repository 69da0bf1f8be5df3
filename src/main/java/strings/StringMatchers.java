package strings;

/**
 * Text matching helpers.
 */
public final class StringMatchers {
    private StringMatchers() {
    }

    /**
     * Whether the text contains the part.
     */
    public static boolean matches(String part, String text) {
        return text != null && part != null && text.contains(part);
    }
}
