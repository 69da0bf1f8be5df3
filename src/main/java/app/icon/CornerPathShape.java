package app.icon;

import android.graphics.Path;

/**
 * A square icon outline (100 x 100) with shaped corners. Corner i (0 top-left, 1 top-right,
 * 2 bottom-right, 3 bottom-left) takes corner when bit (1 << i) of corners is set or there is no
 * other corner, else other.
 */
public class CornerPathShape implements IconShape {
    private final SquircleShape corner;
    private final SquircleShape other;
    private final int corners;
    private String pathData;

    public CornerPathShape(SquircleShape corner, SquircleShape other, int corners) {
        this.corner = corner;
        this.other = other;
        this.corners = corners;
    }

    private SquircleShape cornerAt(int i) {
        return other == null || (corners & (1 << i)) != 0 ? corner : other;
    }

    @Override
    public Path getPath() {
        Path path = new Path();
        StringBuilder data = new StringBuilder();
        SquircleShape tl = cornerAt(0), tr = cornerAt(1), br = cornerAt(2), bl = cornerAt(3);
        path.moveTo(tl.radius, 0);
        data.append("M").append(tl.radius).append(" 0");
        tr.addTo(path, data, 100 - tr.radius, tr.radius, 270);
        br.addTo(path, data, 100 - br.radius, 100 - br.radius, 0);
        bl.addTo(path, data, bl.radius, 100 - bl.radius, 90);
        tl.addTo(path, data, tl.radius, tl.radius, 180);
        path.close();
        data.append(" Z");
        pathData = data.toString();
        return path;
    }

    @Override
    public String getPathData() {
        if (pathData == null) {
            getPath();
        }
        return pathData;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CornerPathShape)) {
            return false;
        }
        CornerPathShape s = (CornerPathShape) o;
        for (int i = 0; i < 4; i++) {
            if (!cornerAt(i).equals(s.cornerAt(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        return cornerAt(0).hashCode() * 31 + cornerAt(2).hashCode();
    }
}
