package app.util;

/**
 * Shared tables; DragAnimator reads CHAR_TABLE so this class is initialised first.
 */
public final class Util {
    public static final char[] CHAR_TABLE = "0123456789abcdef".toCharArray();
}
