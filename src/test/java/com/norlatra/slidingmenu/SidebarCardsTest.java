/*
 * Checks the sidebar cards on a started launcher: storage, battery, and favourite apps in the
 * opened sliding menu, plus the cleanup card and two quick toggles built directly on the launcher.
 * System state is set up through Robolectric first: a sticky battery broadcast, an installed app,
 * process lists, the ringer mode, and network capabilities. Each card is then driven by clicks,
 * and the test settles before it asserts. Two recursive helpers find a battery view anywhere in a
 * view tree and a favourite cell by its label.
 */
package com.norlatra.slidingmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.foldlauncher.launcher.R;
import com.norlatra.launcher.Launcher;
import com.norlatra.launcher.setting.fragment.Screens;
import com.norlatra.slidingmenu.lib.SlidingMenu;
import com.welrovan.sidebar.widget.CleanupToolView;
import com.welrovan.sidebar.widget.MemoryStorageCardView;

import com.norlatra.launcher.HomeScreenRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SidebarCardsTest {

    /** The open sidebar shows storage used/free with its bar and the battery; a favourite app is added and started. */
    @Test
    public void storageBatteryAndFavouriteAppAddedAndStarted() {
        // The app is installed before the launcher starts, so it is there when the favourites
        // editor lists apps.
        HomeScreenRun.installApp("com.example.notes");
        // A sticky broadcast stays available to receivers registered later, so the battery card
        // sees level 57 of 100 (shown as "57%") and the charging status when it is created.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(android.os.BatteryManager.EXTRA_LEVEL, 57).putExtra(android.os.BatteryManager.EXTRA_SCALE, 100)
                .putExtra(android.os.BatteryManager.EXTRA_STATUS, android.os.BatteryManager.BATTERY_STATUS_CHARGING));
        Launcher launcher = Screens.startLauncher();
        SlidingMenu menu = (SlidingMenu) launcher.slidingHelper.second;
        // Dragging from 10 pixels in to 10 pixels short of the menu's width is expected to open
        // the menu fully once the frames have run.
        SidebarTest.drag(menu, 10, menu.getWidth() - 10);
        SidebarTest.frames(menu);
        assertTrue(menu.isMenuShowing());

        MemoryStorageCardView storage = null;
        // The loop does not stop at a match, so if several storage cards existed the last one
        // would be used.
        for (View card : launcher.sideBarFragment.views) {
            if (card instanceof MemoryStorageCardView) {
                storage = (MemoryStorageCardView) card;
            }
        }
        assertNotNull("no storage card", storage);
        assertTrue(storage.isShown());
        assertTrue(String.valueOf(storage.storageText.getText()), storage.storageText.getText().toString().contains("GB"));
        // The storage bar's progress is only required to lie within 0 to 100, since the values
        // depend on the test machine's disk.
        assertTrue(storage.storageBar.getProgress() >= 0 && storage.storageBar.getProgress() <= 100);
        com.widgetbox.lib.battery.CapsuleBatteryWidgetView battery = findBattery(storage.getRootView());
        assertNotNull("no battery", battery);
        assertEquals("57%", battery.levelText.getText().toString());
        assertEquals(launcher.getString(R.string.capsule_battery_charging), battery.statusText.getText().toString());
        // The second broadcast carries no status extra, and the check only asks that the level
        // text follows it to "56%".
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(android.os.BatteryManager.EXTRA_LEVEL, 56).putExtra(android.os.BatteryManager.EXTRA_SCALE, 100));
        Screens.settle();
        assertEquals("56%", battery.levelText.getText().toString());

        com.welrovan.sidebar.widget.FavoriteAppContainerView favourites = launcher.sideBarFragment.favoriteContainer;
        // The apps are read on a worker thread.
        for (int i = 0; i < 40 && favourites.favoriteApps.isEmpty(); i++) {
            Screens.settle();
        }
        Screens.settle();
        // The first click opens the edit grid, a cell click picks the app, and the second click
        // leaves editing so the pick shows in the normal grid.
        favourites.findViewById(R.id.sidebar_favorite_edit).performClick();
        Screens.settle();
        View cell = cellLabelled(favourites.findViewById(R.id.sidebar_favorite_grid), "notes");
        assertNotNull("the app is not offered", cell);
        cell.performClick();
        favourites.findViewById(R.id.sidebar_favorite_edit).performClick();
        // The grid can fill in after leaving edit mode, so up to 20 settle rounds are allowed for
        // the cell to appear.
        for (int i = 0; i < 20 && cellLabelled(favourites.findViewById(R.id.sidebar_favorite_grid), "notes") == null; i++) {
            Screens.settle();
        }
        cell = cellLabelled(favourites.findViewById(R.id.sidebar_favorite_grid), "notes");
        assertNotNull("the favourite does not show", cell);
        // Drains intents raised earlier so that the next intent read can only come from the
        // favourite's click.
        while (Shadows.shadowOf(launcher).getNextStartedActivity() != null) {
            // what the start itself opened
        }
        cell.performClick();
        // The start may go through the application or the launcher, so both queues are checked.
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (started == null) {
            started = Shadows.shadowOf(launcher).getNextStartedActivity();
        }
        assertNotNull("the favourite did not start", started);
        assertEquals(new ComponentName("com.example.notes", "com.example.notes.MainActivity"), started.getComponent());
    }

    /** The cleanup card stops the other apps' background processes and shows the result. */
    @Test
    public void boostStopsOtherAppsAndShowsResult() {
        Launcher launcher = Screens.startLauncher();
        // A single fake process with pid 42 is listed as running, so it is the only other app the
        // cleanup can stop.
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo("com.example.game", 42, new String[] {"com.example.game"});
        ActivityManager manager = (ActivityManager) launcher.getSystemService(Context.ACTIVITY_SERVICE);
        Shadows.shadowOf(manager).setProcesses(Collections.singletonList(other));
        CleanupToolView cleanup = new CleanupToolView(launcher);
        cleanup.performClick();
        Screens.settle();
        // The shadow records the package passed to the background-kill call, so this proves the
        // game's processes were targeted.
        assertEquals("com.example.game", Shadows.shadowOf(manager).getBackgroundPackage());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no boost result", dialog);
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(R.id.clean_circle_message);
        // The result text is expected to be formatted with 0L as the amount shown.
        assertEquals(launcher.getString(R.string.sidebar_boost_result, 0L), message.getText().toString());
    }

    /** The quick toggle card (the shortcut flavours' sidebar): the ringer toggle moves sound on to vibrate. */
    @Test
    public void ringerToggleSwitchesToVibrate() {
        Launcher launcher = Screens.startLauncher();
        android.media.AudioManager audio = (android.media.AudioManager) launcher.getSystemService(Context.AUDIO_SERVICE);
        // Starting from normal ringing makes vibrate the expected next state after one click on
        // the toggle.
        audio.setRingerMode(android.media.AudioManager.RINGER_MODE_NORMAL);
        com.welrovan.sidebar.widget.ShortcutContainerView toggles = new com.welrovan.sidebar.widget.ShortcutContainerView(launcher);
        // The card is built outside the sidebar and initialised with the launcher before it shows
        // state.
        toggles.init(launcher);
        Screens.settle();
        assertEquals(launcher.getString(R.string.ringer_sound), toggles.shortcutController.ringerText.getText().toString());
        toggles.findViewById(R.id.shortcut_layout_ringer).performClick();
        assertEquals(android.media.AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        assertEquals(launcher.getString(R.string.ringer_vibrate), toggles.shortcutController.ringerText.getText().toString());
    }

    /** The quick toggle card: with Wi-Fi the active network and mobile data switched on, the data toggle shows on. */
    @Test
    public void dataToggleShowsOnWhileWifiIsActive() {
        Launcher launcher = Screens.startLauncher();
        Shadows.shadowOf((android.telephony.TelephonyManager) launcher.getSystemService(Context.TELEPHONY_SERVICE)).setDataEnabled(true);
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) launcher.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkCapabilities wifi = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(wifi).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI);
        // Wi-Fi is given as the active network's capabilities while mobile data is switched on,
        // and the data toggle must still show as selected.
        Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        com.welrovan.sidebar.widget.ShortcutContainerView toggles = new com.welrovan.sidebar.widget.ShortcutContainerView(launcher);
        toggles.init(launcher);
        Screens.settle();
        assertTrue(toggles.findViewById(R.id.shortcut_layout_data).isSelected());
    }

    /**
     * Searches depth first in child order and returns the first battery view it finds, or null
     * when the tree has none.
     */
    private static com.widgetbox.lib.battery.CapsuleBatteryWidgetView findBattery(View view) {
        if (view instanceof com.widgetbox.lib.battery.CapsuleBatteryWidgetView) {
            return (com.widgetbox.lib.battery.CapsuleBatteryWidgetView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                com.widgetbox.lib.battery.CapsuleBatteryWidgetView found = findBattery(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Looks only at the grid's direct children and matches each one's label text exactly; null
     * means no child carries that label.
     */
    private static View cellLabelled(View grid, String label) {
        ViewGroup group = (ViewGroup) grid;
        for (int i = 0; i < group.getChildCount(); i++) {
            TextView text = group.getChildAt(i).findViewById(R.id.sidebar_favorite_label);
            if (text != null && label.contentEquals(text.getText())) {
                return group.getChildAt(i);
            }
        }
        return null;
    }
}
