package app.ui.task;

/**
 * Small shared string and arithmetic helpers.
 */
public final class MessageFormatter {

    private MessageFormatter() {
    }

    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static StringBuilder concat(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    /**
     * message followed by the value, e.g. a tag an error is about.
     */
    public static String concat(Object value, String message) {
        return message + value;
    }

    public static String join(Object value, String message) {
        return message + value;
    }

    public static String format(int value, String prefix) {
        return prefix + value;
    }

    public static String format(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /**
     * How many steps of the given size fit from start to end: (end - start) / step + extra.
     */
    public static int stepCount(int end, int start, int step, int extra) {
        return (end - start) / step + extra;
    }

    /**
     * (size * factor + extra) / divisor.
     */
    public static float computeOffset(float size, float factor, float extra, float divisor) {
        return (size * factor + extra) / divisor;
    }

    /**
     * (one - scale) * size + shift.
     */
    public static float computeStart(float one, float scale, float size, float shift) {
        return (one - scale) * size + shift;
    }
}
