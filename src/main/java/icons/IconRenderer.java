package icons;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.File;

/**
 * Renders an app icon in an icon-pack style: the style's back image (a PNG file) fills the cell
 * and the icon is drawn on it at 70 %. Shares one canvas; the icon size is set on first use.
 */
public class IconRenderer {
    public static final Canvas canvas = new Canvas();
    public static final Rect bounds = new Rect();
    public static int iconWidth = -1;
    public static int iconHeight = -1;
    private static final float ICON_SCALE = 0.7f;

    /** The icon on the style's back image, or the icon itself when the style has none. */
    public static Bitmap render(Context context, Bitmap icon, File back) {
        Bitmap background = back != null && back.exists() ? BitmapFactory.decodeFile(back.getPath()) : null;
        if (background == null || icon == null) {
            return icon;
        }
        int w = icon.getWidth(), h = icon.getHeight();
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(result);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        c.drawBitmap(background, null, new RectF(0, 0, w, h), paint);
        float inset = (1 - ICON_SCALE) / 2;
        c.drawBitmap(icon, null, new RectF(w * inset, h * inset, w * (1 - inset), h * (1 - inset)), paint);
        return result;
    }
}
