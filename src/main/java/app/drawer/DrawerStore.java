package app.drawer;

import android.content.Context;

import com.norlatra.launcher.AppInfo;

import java.util.ArrayList;

/**
 * The drawer's list of installed apps for one Launcher: WallpaperTask fills it again when the
 * launcher is told that the installed apps changed (ACTION_UPDATA_DRAWER_SOFT).
 */
public final class DrawerStore {
    private static DrawerStore instance;

    /** The Launcher the list belongs to. */
    public final Context context;
    public final ArrayList<AppInfo> apps = new ArrayList<>();

    private DrawerStore(Context context) {
        this.context = context;
    }

    public static synchronized DrawerStore getInstance(Context context) {
        if (instance == null || instance.context != context) {
            instance = new DrawerStore(context);
        }
        return instance;
    }
}
