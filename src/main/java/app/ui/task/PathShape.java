package app.ui.task;

import android.graphics.Path;

import androidx.core.graphics.PathParser;

import app.icon.IconShape;

/** An icon outline given as SVG path data in a 100 x 100 box. */
public class PathShape implements IconShape {
    private final String pathData;
    /** How the outline was defined (5: from path data); kept with the shape. */
    public final int kind;

    public PathShape(String pathData, int kind) {
        this.pathData = pathData;
        this.kind = kind;
    }

    @Override
    public Path getPath() {
        return PathParser.createPathFromPathData(pathData);
    }

    @Override
    public String getPathData() {
        return pathData;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PathShape && ((PathShape) o).pathData.equals(pathData);
    }

    @Override
    public int hashCode() {
        return pathData.hashCode();
    }
}
