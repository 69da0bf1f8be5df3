package app.weather.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.widgetbox.lib.base.bean.WidgetCfgBean;

import java.util.HashMap;

/**
 * Loads the images of a downloaded widget-set style (widget_res/WidgetSet/&lt;type&gt;/) into
 * views. A view whose image is not in the pack keeps what its layout gives it.
 */
public class WallpaperLoader {
    public static void loadImage(WidgetCfgBean bean, Context context, String fileName, ImageView view) {
        if (bean == null || view == null || bean.getType() == null) {
            return;
        }
        Bitmap bitmap = WeatherWidgetView.loadWallpaperBitmap(context, bean.getType(), fileName);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        }
    }

    /** Puts two layouts into a tag-to-layout map under their tags. */
    public static void addLayouts(int layout1, HashMap map, String tag1, int layout2, String tag2) {
        map.put(tag1, layout1);
        map.put(tag2, layout2);
    }
}
