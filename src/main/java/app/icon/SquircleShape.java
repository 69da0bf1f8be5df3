package app.icon;

import android.graphics.Path;

import java.util.Locale;

/**
 * A corner of an icon outline: a quarter of a superellipse |x|^n + |y|^n = r^n of radius r (in the
 * 100 x 100 box). n = 2 is a circular arc; larger n is flatter (a squircle); r = 0 a sharp corner.
 */
public class SquircleShape {
    private static final int STEPS = 12;
    public final int radius;
    public final int exponent;

    public SquircleShape(int radius, int exponent) {
        this.radius = radius;
        this.exponent = exponent;
    }

    /**
     * Adds the corner around centre (cx, cy), from angle start (degrees) a quarter turn clockwise,
     * to path and to the path data in data.
     */
    void addTo(Path path, StringBuilder data, float cx, float cy, int start) {
        for (int i = 0; i <= STEPS; i++) {
            double a = Math.toRadians(start + 90.0 * i / STEPS);
            double c = Math.cos(a), s = Math.sin(a);
            float x = (float) (cx + radius * Math.signum(c) * Math.pow(Math.abs(c), 2.0 / exponent));
            float y = (float) (cy + radius * Math.signum(s) * Math.pow(Math.abs(s), 2.0 / exponent));
            path.lineTo(x, y);
            data.append(String.format(Locale.US, " L%.2f %.2f", x, y));
            if (radius == 0) {
                return;
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SquircleShape && ((SquircleShape) o).radius == radius && ((SquircleShape) o).exponent == exponent;
    }

    @Override
    public int hashCode() {
        return radius * 31 + exponent;
    }
}
