/*
 * Shows GPS on or off with one of two icons, and a tap opens the system location settings.
 * bindView draws the current state and registers a receiver for provider changes. detach
 * unregisters it and drops the view, and each bindView registers a new receiver.
 */
package toggle;

import android.content.Context;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.ImageView;

import com.foldlauncher.launcher.R;
import com.norlatra.launcher.LauncherBroadcastReceiver;

import switches.SwitchItem;

/**
 * GPS switch. Apps may not switch location, so a tap opens the location settings; the icon follows
 * PROVIDERS_CHANGED (receiver kind 15).
 */
public class GpsStatusHelper extends SwitchItem {
    public final LocationManager locationManager;
    /**
     * Indexed by getState: 0 is off, 1 is on.
     */
    public final int[] iconIds = {R.drawable.switch_gps_off, R.drawable.switch_gps_on};
    public ImageView iconView;
    public LauncherBroadcastReceiver receiver;

    public GpsStatusHelper(Context context) {
        super(context);
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public int getState() {
        // Any exception from the location service reads as off, so the index stays 0 or 1.
        try {
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? 1 : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void bindView(ImageView view) {
        iconView = view;
        iconView.setImageResource(iconIds[getState()]);
        receiver = new LauncherBroadcastReceiver(this, 15);
        // PROVIDERS_CHANGED is a system broadcast, so it still reaches a receiver registered as
        // not exported.
        context.registerReceiver(receiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION), Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void activate() {
        openSettings(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    }

    @Override
    public void detach() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            // Clearing the field makes a repeated detach do nothing; unregistering the same
            // receiver twice would throw.
            receiver = null;
        }
        iconView = null;
    }

    @Override
    public String getLabel() {
        return context.getString(R.string.switch_gps);
    }
}
