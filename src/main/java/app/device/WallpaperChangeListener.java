package app.device;

/**
 * Told when the wallpaper changed.
 */
public interface WallpaperChangeListener {
    void onWallpaperChange();
}
