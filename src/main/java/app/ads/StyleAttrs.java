/*
 * Exposes a static array of four attribute resource IDs, built once when the class loads.
 */
package app.ads;

public abstract class StyleAttrs {
    public static final int[] attrs;

    static {
        int[] values = new int[4];
        values[0] = 2130969194;
        values[1] = 2130969197;
        values[2] = 2130969444;
        values[3] = 2130969624;
        attrs = values;
    }
}
