package app.ui.task;

/**
 * Small float helpers.
 */
public final class MathUtils {
    /**
     * a weighted by ta plus b weighted by (1 - tb); with ta == tb == t this blends b towards a.
     */
    public static float blend(float a, float ta, float b, float tb) {
        return a * ta + b * (1.0f - tb);
    }
}
