/*
 * Robolectric test of the quick-switch widget. It sets Wi-Fi, ringer, media volume and Bluetooth
 * to known values, adds the widget to a launcher, and clicks its first four slots in turn. After
 * each click it checks the system state and the icon the slot now shows. The "more" button then
 * starts a settings screen, which the test builds from the recorded intent to check that its media
 * slider moves the media volume.
 */
package com.norlatra.switchwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.KeyEvent;

import com.foldlauncher.launcher.R;
import com.norlatra.launcher.Launcher;
import com.norlatra.launcher.LauncherWidgetView;
import com.norlatra.launcher.WidgetPlacer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwitchWidgetViewTest {
    /**
     * The application context supplies the system services and the shadow that records started
     * activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the resource id the slot's current drawable was created from, so icons can be
     * compared by id.
     */
    private static int shownImage(SwitchViewImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * The quick-switch widget's toggles change Wi-Fi, Bluetooth, ringer and brightness and
     * show the new state; "more" opens the settings screen, whose volume slider sets the volume.
     */
    @Test
    public void togglesChangeTheSettingsAndMoreOpensTheVolumeSliders() {
        // The starting state is fixed so each click has a known result: Wi-Fi on, ringer normal,
        // media volume 5, Bluetooth off.
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        BluetoothAdapter.getDefaultAdapter().disable();

        Launcher launcher = WidgetPlacer.start().get();
        LauncherWidgetView widget = WidgetPlacer.addFromList(launcher, launcher.getString(R.string.switch_widget_title), 10);
        SwitchViewImageView wifiSlot = widget.findViewById(R.id.position_1);
        SwitchViewImageView bluetoothSlot = widget.findViewById(R.id.position_2);
        SwitchViewImageView ringerSlot = widget.findViewById(R.id.position_3);
        SwitchViewImageView brightnessSlot = widget.findViewById(R.id.position_4);

        // Only a change of icon is checked for Wi-Fi, because the id of its "on" image is never
        // asserted.
        int wifiOn = shownImage(wifiSlot);
        wifiSlot.performClick();
        assertFalse(wifi.isWifiEnabled());
        assertTrue(wifiOn != shownImage(wifiSlot));

        assertEquals(R.drawable.switch_bluetooth_off, shownImage(bluetoothSlot));
        bluetoothSlot.performClick();
        // The condition never becomes true, so this call only serves as a pause that lets the
        // Bluetooth change settle before it is checked.
        WidgetPlacer.waitFor(() -> false, 1);
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(R.drawable.switch_bluetooth_on, shownImage(bluetoothSlot));

        // From normal ringer mode, one click moves to vibrate, and the icon follows.
        assertEquals(R.drawable.switch_ringer_on_vibrate_off, shownImage(ringerSlot));
        ringerSlot.performClick();
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        assertEquals(R.drawable.switch_ringer_off_vibrate_on, shownImage(ringerSlot));

        // Mode 0 is manual brightness; from level 128, one click is expected to jump to the full
        // level of 255.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        brightnessSlot.performClick();
        assertEquals(255, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
        assertEquals(R.drawable.switch_brightness_high, shownImage(brightnessSlot));

        widget.findViewById(R.id.more).performClick();
        // The widget starts the screen from the application context, so the application's shadow
        // records the intent.
        Intent more = shadowOf(app).getNextStartedActivity();
        assertNotNull(more);
        assertEquals(SettingSwitchActivity.class.getName(), more.getComponent().getClassName());
        SettingSwitchActivity settings = Robolectric.buildActivity(SettingSwitchActivity.class, more).setup().get();
        assertNotNull(settings.ringtoneSeekBar);
        assertNotNull(settings.mediaSeekBar);
        assertNotNull(settings.alarmsSeekBar);
        int before = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        // A D-pad left key lowers the slider by one step; the volume must drop and the slider must
        // show the new volume.
        settings.mediaSeekBar.seekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) < before);
        assertEquals(audio.getStreamVolume(AudioManager.STREAM_MUSIC), settings.mediaSeekBar.seekBar.getProgress());
    }
}
