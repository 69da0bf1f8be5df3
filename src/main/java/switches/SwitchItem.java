package switches;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import toggle.GpsStatusHelper;
import toggle.ImageLevelSwitcher;
import toggle.WifiStatusHelper;

/**
 * One quick switch of the switch widget (Wi-Fi, Bluetooth, ringer, brightness, GPS, rotation).
 * bindView shows its state on an image and keeps it current until detach; activate changes the
 * setting, or opens its system screen where an app may not change it.
 */
public abstract class SwitchItem {
    public static final String WIFI = "wifi";
    public static final String BLUETOOTH = "bluetooth";
    public static final String RINGER = "ringer";
    public static final String BRIGHTNESS = "brightness";
    public static final String GPS = "gps";
    public static final String ROTATION = "rotation";

    public final Context context;

    protected SwitchItem(Context context) {
        this.context = context;
    }

    /** The switch for a key of the widget's key list; an unknown key gives the Wi-Fi switch. */
    public static SwitchItem loadItem(Activity activity, String key) {
        if (BLUETOOTH.equals(key)) {
            return new ImageLevelSwitcher(activity, ImageLevelSwitcher.TYPE_BLUETOOTH);
        } else if (RINGER.equals(key)) {
            return new ImageLevelSwitcher(activity, ImageLevelSwitcher.TYPE_RINGER);
        } else if (BRIGHTNESS.equals(key)) {
            return new ImageLevelSwitcher(activity, ImageLevelSwitcher.TYPE_BRIGHTNESS);
        } else if (ROTATION.equals(key)) {
            return new ImageLevelSwitcher(activity, ImageLevelSwitcher.TYPE_ROTATION);
        } else if (GPS.equals(key)) {
            return new GpsStatusHelper(activity);
        }
        return new WifiStatusHelper(activity);
    }

    public abstract void bindView(ImageView view);

    public abstract void activate();

    public abstract void detach();

    public abstract String getLabel();

    /** Opens a system settings screen, for switches an app may not change itself. */
    protected void openSettings(String action) {
        try {
            context.startActivity(new Intent(action).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
