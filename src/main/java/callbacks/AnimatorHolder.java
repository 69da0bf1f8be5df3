package callbacks;

import android.content.Intent;

import com.norlatra.switchwidget.SettingSwitchActivity;

import widgetconfig.BitmapColors;

/**
 * Adapter of the switch settings grid (kind 3): when a cell is dragged to another place it moves
 * the key in the host's list, saves the order and tells the widget to rebuild.
 */
public class AnimatorHolder {
    public final Object host;
    public final int kind;

    public AnimatorHolder(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    public void onRearrange(int from, int to) {
        SettingSwitchActivity activity = (SettingSwitchActivity) host;
        activity.switchKeys.add(to, activity.switchKeys.remove(from));
        BitmapColors.saveKeys(activity.widgetId, activity, activity.switchKeys);
        activity.sendBroadcast(new Intent("com.norlatra.switchwidget.ACTION_SWITCH_WIDGET_UPDATE")
                .putExtra("WidgetId", activity.widgetId).setPackage(activity.getPackageName()));
    }
}
