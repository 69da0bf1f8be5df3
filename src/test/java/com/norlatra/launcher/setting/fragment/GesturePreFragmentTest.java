/*
 * Picks the swipe-down action shown as System settings on the gesture page. It then swipes down on
 * a fresh launcher's workspace and checks that the system settings activity is what gets started.
 */
package com.norlatra.launcher.setting.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.norlatra.launcher.Launcher;
import com.norlatra.launcher.setting.pref.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class GesturePreFragmentTest {

    /** "System settings" picked for swipe down; a swipe down on the home screen opens them. */
    @Test
    public void pickedActionRunsOnTheHomeScreen() {
        SettingsActivity settings = Screens.startSettings();
        GesturePreFragment page = (GesturePreFragment) Screens.open(settings, "gesture");
        Screens.tap(page, "pref_guesture_swipe_down");
        AlertDialog dialog = (AlertDialog) Screens.dialog();
        ListView list = dialog.getListView();
        // Position 2 in the action list is the System settings entry, as the summary check
        // confirms.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        Screens.settle();
        assertEquals("System settings", String.valueOf(page.findPreference("pref_guesture_swipe_down").getSummary()));

        Launcher launcher = Screens.startLauncher();
        // Drains what starting the launcher itself launched, so the next read is the swipe's.
        while (Shadows.shadowOf(launcher).getNextStartedActivity() != null) {
            // what the start itself opened
        }
        // A positive dy is a 600-pixel swipe down.
        Screens.swipe(launcher.workspace, 600);
        Intent started = Shadows.shadowOf(launcher).getNextStartedActivity();
        assertNotNull("the swipe started nothing", started);
        // Checked by the class name of the started component.
        assertEquals("com.android.settings.Settings", started.getComponent().getClassName());
    }
}
