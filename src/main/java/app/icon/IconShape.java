package app.icon;

import android.graphics.Path;

/** An icon outline in a 100 x 100 box: as a Path and as SVG path data. */
public interface IconShape {
    Path getPath();

    String getPathData();
}
