package paths;

import backup.BackupSummaryUtil;

/**
 * Where downloaded wallpapers are kept: folderName under the app's external files folder (the 3D
 * wallpaper store), basePath on shared storage.
 */
public final class WallpaperPaths {
    public static final String folderName = "wallpaper";
    public static final String basePath = BackupSummaryUtil.getRootDir() + "/" + folderName + "/";

    private WallpaperPaths() {
    }
}
