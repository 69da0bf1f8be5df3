package gallery;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** The folder of the wallpapers kept on this device (cropped, downloaded, copied from themes). */
public class WallpaperStore {
    public static File getDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), ".Wallpaper");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Paths of the local wallpapers, newest first. */
    public static ArrayList<String> getLocalWallpapers() {
        ArrayList<String> paths = new ArrayList<>();
        File[] files = getDir().listFiles((dir, name) -> name.endsWith(".jpg") || name.endsWith(".png"));
        if (files != null) {
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : files) {
                if (file.length() > 0) {
                    paths.add(file.getPath());
                }
            }
        }
        return paths;
    }
}
