package favorite;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * An app of the sidebar: its launcher activity, its app info, label and icon, and the usage
 * counters the favourite store keeps.
 */
public class FavoriteItem {
    public ComponentName componentName;
    public long installed;
    public long lastAccess;
    public ApplicationInfo applicationInfo;
    public CharSequence label;
    public Drawable icon;

    public ApplicationInfo appInfo() {
        return applicationInfo;
    }

    /** Every launchable app, in the launcher's order of the package manager. */
    public static List<FavoriteItem> loadAll(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ArrayList<FavoriteItem> items = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(main, 0)) {
            FavoriteItem item = new FavoriteItem();
            item.componentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            item.applicationInfo = info.activityInfo.applicationInfo;
            item.label = info.loadLabel(pm);
            item.icon = info.loadIcon(pm);
            items.add(item);
        }
        return items;
    }

    /**
     * The apps saved as sidebar favourites: entries "component#user" separated by ";", in their
     * saved order; uninstalled ones are left out.
     */
    public static List<FavoriteItem> loadFavorites(Context context, String saved) {
        ArrayList<FavoriteItem> items = new ArrayList<>();
        if (TextUtils.isEmpty(saved)) {
            return items;
        }
        List<FavoriteItem> all = loadAll(context);
        for (String entry : saved.split(";")) {
            int hash = entry.indexOf('#');
            ComponentName name = ComponentName.unflattenFromString(hash >= 0 ? entry.substring(0, hash) : entry);
            if (name == null) {
                continue;
            }
            for (FavoriteItem item : all) {
                if (item.componentName.equals(name)) {
                    items.add(item);
                    break;
                }
            }
        }
        return items;
    }
}
