/*
 * Quick-toggle panel whose views, icon arrays, receivers and observers are assigned from outside
 * before use; the constructor only keeps the context. Taps arrive in onClick, which compares the
 * tapped view with each layout field and then toggles Wi-Fi, cycles the ringer, flips
 * do-not-disturb or opens a screen. The ringer receiver and the network refresh report system
 * changes back through updateRingerMode and updateNetworkState, which only redraw. onResult keeps
 * the brightness level in this panel and in the static code, so code holds whichever panel
 * reported last.
 */
package shortcut;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlatra.launcher.SettingsChangeObserver;

import app.widget.ActionRunnable;

/**
 * The sidebar's quick-toggle panel: Wi-Fi, mobile data, ringer, do-not-disturb (moon) and more.
 * ShortcutContainerView fills in its views, receivers and observers.
 */
public class ActionTask extends FrameLayout implements View.OnClickListener, View.OnLongClickListener {
    public Context context;
    public View contentView;
    public StatusObserver ringerReceiver;
    public StatusObserver connectivityReceiver;
    public SettingsChangeObserver brightnessObserver;
    public NetworkStatusCallback networkCallback;
    public int brightnessLevel;
    public int[] brightnessIcons;
    public int[] brightnessValues;
    /** Ringer index: 0 mute, 1 sound, 2 vibrate. */
    public int ringerMode;
    /**
     * Indexed by ringer index. The length of ringerIcons bounds the valid indices and the tap
     * cycle, so ringerLabels needs at least as many entries.
     */
    public int[] ringerIcons;
    public int[] ringerLabels;
    public LinearLayout wifiLayout;
    public LinearLayout dataLayout;
    public LinearLayout ringerLayout;
    public LinearLayout moonLayout;
    public LinearLayout moreLayout;
    public ImageView ringerImage;
    public ImageView moonImage;
    public TextView ringerText;
    public TextView moonText;
    public TextView moreText;

    /** The brightness level index last reported to a panel; the launcher's brightness receiver reads it. */
    public static int code;

    public ActionTask(Context context) {
        super(context);
        this.context = context;
    }

    /** Shows the ringer index; with apply it also sets the phone's ringer to it. */
    public void updateRingerMode(int index, boolean apply) {
        // Out-of-range indices are dropped here, which also guards the two array reads at the end.
        if (index < 0 || index >= ringerIcons.length) {
            return;
        }
        if (apply) {
            // Only indices 0 and 2 map to silent and vibrate; every other in-range index becomes
            // normal.
            int mode = index == 0 ? AudioManager.RINGER_MODE_SILENT
                    : index == 2 ? AudioManager.RINGER_MODE_VIBRATE : AudioManager.RINGER_MODE_NORMAL;
            try {
                ((AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(mode);
            } catch (Exception e) {
                // Silent mode needs do-not-disturb access on recent systems.
                openSettings(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                // Returning here leaves ringerMode and the shown icon unchanged, so the panel does
                // not show a mode the system refused.
                return;
            }
        }
        ringerMode = index;
        ringerImage.setImageResource(ringerIcons[index]);
        ringerText.setText(ringerLabels[index]);
    }

    /** Shows do-not-disturb on (non-zero) or off. */
    public void updateMoonState(int state) {
        moonLayout.setSelected(state != 0);
        moonImage.setSelected(state != 0);
    }

    /** The screen brightness level index changed. */
    public void onResult(int level) {
        brightnessLevel = level;
        code = level;
    }

    /** Shows whether Wi-Fi and mobile data are on. */
    public void updateNetworkState(boolean wifiEnabled, boolean dataEnabled) {
        wifiLayout.setSelected(wifiEnabled);
        dataLayout.setSelected(dataEnabled);
    }

    private void openSettings(String action) {
        try {
            // NEW_TASK lets the start work from a context that is not an activity. A missing
            // settings screen is swallowed, so the tap then does nothing.
            context.startActivity(new Intent(action).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onClick(View v) {
        if (v == wifiLayout) {
            boolean enabled = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
            // Any kind but 0-2 switches Wi-Fi to the opposite of the flag.
            post(new ActionRunnable(this, enabled, 3));
            // The highlight flips at once, before the posted runnable runs on a later loop pass. A
            // later network refresh redraws it from the real state.
            wifiLayout.setSelected(!enabled);
        } else if (v == dataLayout) {
            // Mobile data is not switched here; the tap only opens the data settings.
            openSettings(Settings.ACTION_DATA_ROAMING_SETTINGS);
        } else if (v == ringerLayout) {
            // With three ringer icons the tap cycles mute, sound, vibrate and back: from 2, (2 +
            // 1) % 3 gives 0.
            updateRingerMode((ringerMode + 1) % ringerIcons.length, true);
        } else if (v == moonLayout) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Without policy access the filter cannot be changed, so the user is sent to grant it.
            if (manager.isNotificationPolicyAccessGranted()) {
                // Any filter other than ALL counts as on. Turning off restores ALL; turning on
                // picks PRIORITY.
                boolean on = manager.getCurrentInterruptionFilter() != NotificationManager.INTERRUPTION_FILTER_ALL;
                manager.setInterruptionFilter(on ? NotificationManager.INTERRUPTION_FILTER_ALL : NotificationManager.INTERRUPTION_FILTER_PRIORITY);
                updateMoonState(on ? 0 : 1);
            } else {
                openSettings(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
            }
        } else if (v == moreLayout) {
            try {
                context.startActivity(new Intent().setClassName(context, "com.norlatra.switchwidget.SettingSwitchActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (v == wifiLayout) {
            openSettings(Settings.ACTION_WIFI_SETTINGS);
            return true;
        }
        // Other views return false, so their long click is not consumed.
        return false;
    }
}
