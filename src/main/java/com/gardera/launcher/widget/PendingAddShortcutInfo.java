package com.gardera.launcher.widget;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;

import com.gardera.launcher.model.data.ItemInfo;
import com.norlatra.launcher.InvariantDeviceProfile;

/**
 * A shortcut being added from its config activity (dragged from the widget list).
 */
public class PendingAddShortcutInfo extends ItemInfo {
    public final ConfigActivity activityInfo;

    public PendingAddShortcutInfo(ConfigActivity activityInfo) {
        this.activityInfo = activityInfo;
    }

    /** The activity that makes the shortcut. */
    public static final class ConfigActivity {
        public final Context context;
        public final ActivityInfo info;

        public ConfigActivity(Context context, ActivityInfo info) {
            this.context = context;
            this.info = info;
        }

        /** Its icon at the profile's full-resolution density. */
        public Drawable getFullResIcon(InvariantDeviceProfile profile) {
            try {
                return context.getPackageManager().getResourcesForApplication(info.applicationInfo)
                        .getDrawableForDensity(info.getIconResource(), profile.fillResIconDpi, null);
            } catch (Exception e) {
                return info.loadIcon(context.getPackageManager());
            }
        }
    }
}
