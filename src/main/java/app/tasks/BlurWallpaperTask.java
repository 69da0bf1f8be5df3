package app.tasks;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.DisplayMetrics;

/**
 * Sets the next wallpaper of the random-wallpaper widget: a gradient from a fixed list of colour
 * pairs, taken in turn (the position is kept in the preferences). Runs on its own thread; a task
 * cancelled before it ends sets nothing. A failure is broadcast as CHANGE_WALLPAPER_FAILED_ACTION.
 */
public final class BlurWallpaperTask implements Runnable {
    static final int[][] COLORS = {
            {0xFF1E3C72, 0xFF2A5298}, {0xFFFF512F, 0xFFDD2476}, {0xFF11998E, 0xFF38EF7D},
            {0xFF8E2DE2, 0xFF4A00E0}, {0xFFF7971E, 0xFFFFD200}, {0xFF232526, 0xFF414345},
    };

    public final Context context;
    public volatile boolean finished;
    public volatile boolean cancelled;

    public BlurWallpaperTask(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Index of the colour pair the next run uses, advanced after each wallpaper set. */
    public static int nextIndex(Context context) {
        return context.getSharedPreferences("random_wallpaper", Context.MODE_PRIVATE).getInt("next_index", 0) % COLORS.length;
    }

    @Override
    public void run() {
        try {
            int index = nextIndex(context);
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int width = Math.max(1, metrics.widthPixels);
            int height = Math.max(1, metrics.heightPixels);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            paint.setShader(new LinearGradient(0, 0, width, height, COLORS[index][0], COLORS[index][1], Shader.TileMode.CLAMP));
            new Canvas(bitmap).drawRect(0, 0, width, height, paint);
            if (!cancelled) {
                WallpaperManager.getInstance(context).setBitmap(bitmap);
                SharedPreferences prefs = context.getSharedPreferences("random_wallpaper", Context.MODE_PRIVATE);
                prefs.edit().putInt("next_index", (index + 1) % COLORS.length).apply();
            }
        } catch (Exception e) {
            context.sendBroadcast(new Intent("CHANGE_WALLPAPER_FAILED_ACTION").setPackage(context.getPackageName()));
        }
        finished = true;
    }
}
