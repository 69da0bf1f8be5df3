package com.gardera.launcher.grahpics;

import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.shapes.PathShape;

/** A triangle (or any closed path) shape that also gives its outline, for the popup arrow. */
public class TriangleShape extends PathShape {
    public Path path;

    public TriangleShape(Path path, float width, float height) {
        super(path, width, height);
        this.path = path;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        canvas.drawPath(path, paint);
    }

    @Override
    public void getOutline(Outline outline) {
        outline.setConvexPath(path);
    }
}
