package com.norlatra.launcher.setting.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import com.foldlauncher.launcher.R;
import com.norlatra.launcher.Launcher;
import com.norlatra.launcher.setting.MoreAppsCountActivity;
import com.norlatra.launcher.setting.pref.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import com.norlatra.accessibility.NotificationAccessService;

@RunWith(RobolectricTestRunner.class)
public class NotificationPreFragmentTest {

    /** Without Prime the unread counts entry offers Prime instead of the list. */
    @Test
    public void withoutPrimeOffersPrime() {
        SettingsActivity settings = Screens.startSettings();
        NotificationPreFragment page = (NotificationPreFragment) Screens.open(settings, "notification");
        Screens.tap(page, "pref_more_apps_count");
        TextView message = Screens.dialog().findViewById(android.R.id.message);
        assertEquals(settings.getString(R.string.prime_msg), message.getText().toString());
    }

    /** With Prime (its key app installed), unread counts lead to the system's notification access. */
    @Test
    public void withPrimeUnreadCountsAskForNotificationAccess() {
        ComponentName key = new ComponentName("com.welrovan.nicelauncher.prime", "com.welrovan.nicelauncher.prime.Key");
        ShadowPackageManager packages = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(key);
        packages.addIntentFilterForActivity(key, new IntentFilter("com.welrovan.nicelauncher.PREMIUN_KEY"));
        SettingsActivity settings = Screens.startSettings();
        NotificationPreFragment page = (NotificationPreFragment) Screens.open(settings, "notification");
        while (Shadows.shadowOf(settings).getNextStartedActivity() != null) {
            // the guide the page brings up on resume
        }
        Screens.tap(page, "pref_more_apps_count");
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) Screens.dialog();
        assertEquals(settings.getString(R.string.dialog_more_apps_count_content),
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        Intent access = Shadows.shadowOf(settings).getNextStartedActivity();
        assertNotNull("notification access was not asked for", access);
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", access.getAction());
    }
}
