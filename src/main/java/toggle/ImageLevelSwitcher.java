/*
 * One class serves four system switches, picked by type at construction. The type fixes the image
 * table, how getLevel reads the state, what bindView listens to and what activate changes.
 * getLevel's result indexes imageResources directly, so every branch must stay inside its table.
 * bindView draws the first image and registers either a broadcast receiver for Bluetooth or a
 * main-looper settings observer for the others; detach removes whichever was made. activate
 * changes the setting, or opens a settings screen when it can't, then redraws from a fresh read.
 */
package toggle;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageView;

import com.foldlauncher.launcher.R;
import com.norlatra.launcher.LauncherBroadcastReceiver;
import com.norlatra.launcher.SettingsChangeObserver;

import switches.SwitchItem;

/**
 * A switch whose state is a level shown by one image each: Bluetooth (off/on, receiver kind 14),
 * ringer (silent/vibrate/normal, observer type 4), brightness (low/middle/high/auto, observer
 * type 2) and auto-rotation (off/on, observer type 5). activate steps to the next level.
 */
public class ImageLevelSwitcher extends SwitchItem {
    public static final int TYPE_BLUETOOTH = 0;
    public static final int TYPE_RINGER = 1;
    public static final int TYPE_BRIGHTNESS = 2;
    /**
     * Any type other than 0, 1 or 2 acts as rotation in every method here.
     */
    public static final int TYPE_ROTATION = 3;

    public final int type;
    /**
     * Its length sets the number of levels: two for Bluetooth, three for ringer, four for
     * brightness and two for rotation.
     */
    public final int[] imageResources;
    public ImageView imageView;
    public LauncherBroadcastReceiver receiver;
    public ContentObserver observer;

    public ImageLevelSwitcher(Context context, int type) {
        super(context);
        this.type = type;
        switch (type) {
            case TYPE_BLUETOOTH:
                imageResources = new int[]{R.drawable.switch_bluetooth_off, R.drawable.switch_bluetooth_on};
                break;
            case TYPE_RINGER:
                // Indexed by AudioManager ringer mode: 0 silent, 1 vibrate, 2 normal.
                imageResources = new int[]{R.drawable.switch_ringer_off_vibrate_off, R.drawable.switch_ringer_off_vibrate_on,
                        R.drawable.switch_ringer_on_vibrate_off};
                break;
            case TYPE_BRIGHTNESS:
                imageResources = new int[]{R.drawable.switch_brightness_low, R.drawable.switch_brightness_middle,
                        R.drawable.switch_brightness_high, R.drawable.switch_brightness_auto};
                break;
            default:
                imageResources = new int[]{R.drawable.switch_rotation_off, R.drawable.switch_rotation_on};
                break;
        }
    }

    public int getLevel() {
        switch (type) {
            case TYPE_BLUETOOTH:
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                // A device with no Bluetooth adapter reads as off.
                return adapter != null && adapter.isEnabled() ? 1 : 0;
            case TYPE_RINGER:
                // getRingerMode returns 0, 1 or 2, matching the three ringer images in order.
                return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode();
            case TYPE_BRIGHTNESS:
                // Automatic mode returns 3 before the manual value is read, so the stored
                // brightness is ignored while auto is on.
                if (Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0) == 1) {
                    return 3;
                }
                int brightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
                // Manual brightness from 0 to 255 is split in thirds: 100 gives 1 and 200 gives 2.
                // A missing value defaults to 128, which is level 1.
                return brightness <= 85 ? 0 : brightness <= 170 ? 1 : 2;
            default:
                return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1 ? 1 : 0;
        }
    }

    @Override
    public void bindView(ImageView view) {
        imageView = view;
        imageView.setImageResource(imageResources[getLevel()]);
        if (type == TYPE_BLUETOOTH) {
            receiver = new LauncherBroadcastReceiver(this, 14);
            context.registerReceiver(receiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED), Context.RECEIVER_NOT_EXPORTED);
            return;
        }
        // A ContentObserver with a handler gets its change callbacks on that handler's thread,
        // here the main thread, where the image view may be touched.
        Handler handler = new Handler(Looper.getMainLooper());
        if (type == TYPE_RINGER) {
            observer = new SettingsChangeObserver(this, handler, 4);
            register(Settings.Global.getUriFor("mode_ringer"));
        } else if (type == TYPE_BRIGHTNESS) {
            observer = new SettingsChangeObserver(this, handler, 2);
            // One observer watches both brightness URIs, so a change of either value or mode
            // refreshes the image.
            register(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS));
            register(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE));
        } else {
            observer = new SettingsChangeObserver(this, handler, 5);
            register(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION));
        }
    }

    private void register(Uri uri) {
        // With notifyForDescendants false, only this exact URI triggers the observer.
        context.getContentResolver().registerContentObserver(uri, false, observer);
    }

    @Override
    public void activate() {
        try {
            switch (type) {
                case TYPE_BLUETOOTH:
                    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                    // enable and disable return false when the request isn't accepted; that, or a
                    // missing adapter, opens the Bluetooth settings instead.
                    boolean done = adapter != null && (adapter.isEnabled() ? adapter.disable() : adapter.enable());
                    if (!done) {
                        openSettings(Settings.ACTION_BLUETOOTH_SETTINGS);
                    }
                    break;
                case TYPE_RINGER:
                    // Normal, then vibrate, then silent, then normal again.
                    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    // From silent, (0 + 2) % 3 = 2 goes back to normal; from normal, (2 + 2) % 3 =
                    // 1 gives vibrate.
                    audioManager.setRingerMode((getLevel() + 2) % 3);
                    break;
                case TYPE_BRIGHTNESS:
                    // Writing system settings needs a user grant, so without it the grant screen
                    // opens and nothing changes.
                    if (!Settings.System.canWrite(context)) {
                        openSettings(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        break;
                    }
                    // The cycle is low, middle, high, auto: from auto, (3 + 1) % 4 = 0 turns auto
                    // off and sets brightness 30.
                    int next = (getLevel() + 1) % 4;
                    // The mode is written on every step, but the brightness value only for manual
                    // levels, so switching to auto keeps the last manual value.
                    Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, next == 3 ? 1 : 0);
                    if (next < 3) {
                        // 30, 128 and 255 fall inside getLevel's bands (up to 85, up to 170,
                        // above), so reading back gives the level just set.
                        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, next == 0 ? 30 : next == 1 ? 128 : 255);
                    }
                    break;
                default:
                    if (!Settings.System.canWrite(context)) {
                        openSettings(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        break;
                    }
                    // 1 - level flips 0 and 1.
                    Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1 - getLevel());
                    break;
            }
        } catch (SecurityException e) {
            // Silent mode needs Do Not Disturb access; Bluetooth needs its permission.
            openSettings(type == TYPE_RINGER ? Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS : Settings.ACTION_BLUETOOTH_SETTINGS);
        }
        // The image is redrawn from a fresh read rather than the value written, so a refused
        // change shows the real state.
        if (imageView != null) {
            imageView.setImageResource(imageResources[getLevel()]);
        }
    }

    @Override
    public void detach() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
        if (observer != null) {
            context.getContentResolver().unregisterContentObserver(observer);
            // Both fields are nulled so a repeated detach does nothing.
            observer = null;
        }
        imageView = null;
    }

    @Override
    public String getLabel() {
        switch (type) {
            case TYPE_BLUETOOTH:
                return context.getString(R.string.switch_bluetooth);
            case TYPE_RINGER:
                return context.getString(R.string.switch_ringer);
            case TYPE_BRIGHTNESS:
                return context.getString(R.string.switch_brightness);
            default:
                return context.getString(R.string.switch_rotation);
        }
    }
}
