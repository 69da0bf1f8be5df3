package setting;

/**
 * Notes that a wallpaper was set by this app: the receiver marks host.wallpaperSet when a
 * "setWallpaper" broadcast addressed to this package comes in.
 */
public final class WallpaperChangeHelper {
    public final Host host;

    public static final class Host {
        public boolean wallpaperSet;
    }

    public WallpaperChangeHelper(Host host) {
        this.host = host;
    }
}
