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

    /** Job 5: a Prime user with notification access chooses an app; the home screen badges that app. */
    @Test
    public void chosenAppGetsBadges() {
        // What a Prime purchase stores (the billing stand-in's paid state).
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("is_purchased", true).commit();
        installApp("com.example.chat");
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "enabled_notification_listeners",
                new ComponentName(RuntimeEnvironment.getApplication(), NotificationAccessService.class).flattenToString());
        SettingsActivity settings = Screens.startSettings();
        ShadowActivity shadow = Shadows.shadowOf(settings);
        NotificationPreFragment page = (NotificationPreFragment) Screens.open(settings, "notification");
        while (shadow.getNextStartedActivity() != null) {
            // the guide the root page brought up
        }
        Screens.tap(page, "pref_more_apps_count");
        Intent chooser = shadow.getNextStartedActivity();
        assertNotNull("no app list", chooser);
        MoreAppsCountActivity apps = Robolectric.buildActivity(MoreAppsCountActivity.class, chooser).setup().get();
        int row = apps.packages.indexOf("com.example.chat");
        assertTrue(row >= 0);
        ListView list = apps.findViewById(R.id.more_apps_count_list);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);

        Screens.startLauncher();
        // The launcher reads the badge settings on a worker thread.
        for (int i = 0; i < 40 && !"com.example.chat;".equals(Launcher.badgeAppList); i++) {
            Screens.settle();
        }
        assertTrue(Launcher.showBadgeForApp);
        assertEquals("com.example.chat;", Launcher.badgeAppList);
    }

    /** Without Prime the unread counts entry offers Prime instead of the list. */
    @Test
    public void withoutPrimeOffersPrime() {
        SettingsActivity settings = Screens.startSettings();
        NotificationPreFragment page = (NotificationPreFragment) Screens.open(settings, "notification");
        Screens.tap(page, "pref_more_apps_count");
        TextView message = Screens.dialog().findViewById(android.R.id.message);
        assertEquals(settings.getString(R.string.prime_msg), message.getText().toString());
    }

    private static void installApp(String pkg) {
        ComponentName component = new ComponentName(pkg, pkg + ".MainActivity");
        ShadowPackageManager packages = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ActivityInfo activity = packages.addActivityIfNotPresent(component);
        activity.nonLocalizedLabel = pkg.substring(pkg.lastIndexOf('.') + 1);
        activity.applicationInfo.nonLocalizedLabel = activity.nonLocalizedLabel;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(component, filter);
    }
}
