/*
 * Gives each thread its own reusable scratch object, and kind picks the object's type: a Random, a
 * three-element double array, a Canvas, Matrix, Paint, Path, Rect or a GMT date formatter.
 * initialValue builds the object once per thread, and get then hands back that same instance. For
 * the canvas, paint and path, get first restores fixed defaults so that one caller's changes don't
 * carry over to the next caller on the same thread.
 */
package app.random;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;

import http.GmtTimeZone;

public final class ScratchLocal extends ThreadLocal
{
    public final int kind;

    public ScratchLocal(int kind)
    {
        super();
        this.kind = kind;
    }

    @Override
    public Object get()
    {
        // Kinds 3, 5 and 6 go through their reset helpers. Kind 7 returns the stored Rect as the
        // last caller left it, so a caller that needs zero-origin bounds uses getRect instead.
        switch (kind)
        {
            case 3:
                return getCanvas();
            case 5:
                return getPaint();
            case 6:
                return getPath();
            case 7:
                return (Rect) super.get();
            default:
                return super.get();
        }
    }

    @Override
    public final Object initialValue()
    {
        switch (kind)
        {
            case 0:
                return new Random();
            case 1:
                return new double[3];
            case 2:
                return new double[3];
            case 3:
                return new Canvas();
            case 4:
                return new Matrix();
            case 5:
                return new Paint();
            case 6:
                return new Path();
            case 7:
                return new Rect();
            // Any kind outside 0 to 7 lands here. SimpleDateFormat keeps mutable state, so giving
            // each thread its own copy avoids sharing one. Non-lenient parsing rejects
            // out-of-range fields instead of rolling them over.
            default:
                DateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                dateFormat.setLenient(false);
                dateFormat.setTimeZone(GmtTimeZone.gmt);
                return dateFormat;
        }
    }

    public Canvas getCanvas()
    {
        Canvas canvas = (Canvas) super.get();
        // Set bits 3 are Paint's anti-alias (1) and bitmap-filter (2) flags, so paints used on
        // this canvas draw smoothed.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
        return canvas;
    }

    public Paint getPaint()
    {
        Paint paint = (Paint) super.get();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        // -1 is 0xFFFFFFFF, opaque white.
        paint.setColor(-1);
        paint.setShader(null);
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(null);
        return paint;
    }

    public Path getPath()
    {
        Path path = (Path) super.get();
        path.reset();
        return path;
    }

    public Rect getRect(int width, int height)
    {
        Rect rect = (Rect) super.get();
        rect.set(0, 0, width, height);
        return rect;
    }
}
