package android.app.wallpaper;

/**
 * Test-run support, not app code: Robolectric 4.18.1's WallpaperManager shadow names this API-36
 * class in its methods, which the SDK 35 runtime lacks, so any use of WallpaperManager fails to
 * load the shadow without it. The shadow never creates one.
 */
public final class WallpaperDescription {
}
