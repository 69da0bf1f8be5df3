package app.icon;

/** Helpers of the icon shapes. */
public class ShapeUtils {
    /** The system's default adaptive-icon mask (a circle), as path data in a 100 x 100 box. */
    public static final String defaultPath = "M50 0C77.6 0 100 22.4 100 50C100 77.6 77.6 100 50 100C22.4 100 0 77.6 0 50C0 22.4 22.4 0 50 0Z";

    /** A circular corner of the given radius (0 to 50). */
    public static SquircleShape roundCorner(int radius) {
        return new SquircleShape(radius, 2);
    }

    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
