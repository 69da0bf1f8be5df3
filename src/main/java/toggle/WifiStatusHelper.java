/*
 * Shows Wi-Fi on or off and flips it on a tap. bindView draws the current state and registers a
 * receiver for Wi-Fi state changes; detach unregisters it and drops the view. activate asks
 * WifiManager for the opposite state. A false result or a SecurityException counts as a refusal
 * and opens the Wi-Fi panel. Either way the icon is redrawn from a fresh read.
 */
package toggle;

import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.widget.ImageView;

import com.foldlauncher.launcher.R;
import com.norlatra.launcher.LauncherBroadcastReceiver;

import switches.SwitchItem;

/**
 * Wi-Fi switch. The icon follows WIFI_STATE_CHANGED (receiver kind 16). Where the system refuses
 * to let an app switch Wi-Fi (Android 10 and later), the Wi-Fi panel opens instead.
 */
public class WifiStatusHelper extends SwitchItem {
    public final WifiManager wifiManager;
    public final int[] iconIds = {R.drawable.switch_wifi_off, R.drawable.switch_wifi_on};
    public ImageView iconView;
    public LauncherBroadcastReceiver receiver;

    public WifiStatusHelper(Context context) {
        super(context);
        // The service is taken from the application context, as WifiManager needs on older
        // releases to avoid holding the caller's context.
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public int getState() {
        return wifiManager.isWifiEnabled() ? 1 : 0;
    }

    @Override
    public void bindView(ImageView view) {
        iconView = view;
        iconView.setImageResource(iconIds[getState()]);
        receiver = new LauncherBroadcastReceiver(this, 16);
        context.registerReceiver(receiver, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION), Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void activate() {
        boolean done;
        try {
            // A state of 0 means Wi-Fi is off, so the request is true; when it is on (1), the
            // request is false.
            done = wifiManager.setWifiEnabled(getState() == 0);
        } catch (SecurityException e) {
            done = false;
        }
        if (!done) {
            openSettings("android.settings.panel.action.WIFI");
        }
        if (iconView != null) {
            // isWifiEnabled is true only once Wi-Fi is fully enabled, so right after a request
            // this read may still show the old state.
            iconView.setImageResource(iconIds[getState()]);
        }
    }

    @Override
    public void detach() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            // Clearing the field makes a repeated detach do nothing; unregistering twice would
            // throw.
            receiver = null;
        }
        iconView = null;
    }

    @Override
    public String getLabel() {
        return context.getString(R.string.switch_wifi);
    }
}
