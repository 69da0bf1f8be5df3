package backup;

import android.os.Environment;

import java.io.File;

/**
 * Where the launcher keeps its files on the external storage (backups, wallpapers, themes) and
 * where its own data lives (dataDir, set by the settings screen from the application info).
 */
public final class BackupSummaryUtil {
    public static String dataDir = "/data/data/com.foldlauncher.launcher";

    private BackupSummaryUtil() {
    }

    public static String getExternalDir() {
        return Environment.getExternalStorageDirectory().getPath() + "/FoldLauncher";
    }

    public static String getRootDir() {
        return getExternalDir();
    }

    public static String getRootPath() {
        return getExternalDir();
    }

    /**
     * One folder a backup, named as the user named it.
     */
    public static String getBackupDir() {
        File dir = new File(getExternalDir() + "/backup");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }

    /**
     * The summary of the backup entry: where backups go.
     */
    public static String getSummary() {
        return getBackupDir();
    }

    public static String getPrimaryDir() {
        return getExternalDir() + "/.Theme/";
    }

    public static String getSecondaryDir() {
        return Environment.getExternalStorageDirectory().getPath() + "/.Theme/";
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Deletes a file or a folder with all it holds.
     */
    public static void deleteDir(String path) {
        File file = new File(path);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child.getPath());
            }
        }
        file.delete();
    }
}
