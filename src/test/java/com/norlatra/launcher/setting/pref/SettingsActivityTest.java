/*
 * Checks how the settings activity is reached and navigated, and how its default-home preference
 * behaves. The first test saves a gesture preference, starts the launcher, swipes, and builds the
 * settings activity from the intent that swipe started. It then opens a page and backs out of it
 * twice. The second test reads the default-home preference and taps it, then builds the guide
 * activity from its intent. Robolectric keeps started intents in a queue, so each test first
 * drains intents it did not cause before it checks the next one.
 */
package com.norlatra.launcher.setting.pref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.foldlauncher.launcher.R;
import com.norlatra.launcher.Launcher;
import com.norlatra.launcher.setting.fragment.DesktopPreFragment;
import com.norlatra.launcher.setting.fragment.LauncherSettingFragment;
import com.norlatra.launcher.setting.fragment.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import com.liblauncher.launcherguide.GuideSetDefaultActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /** The home screen's gesture opens settings; a page opens and back returns, then leaves. */
    @Test
    public void launcherOpensSettingsMovesBetweenPagesAndBacksOut() {
        // The gesture preference is committed before the launcher starts, so the swipe below runs
        // with this value in place.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_guesture_swipe_up", "3").commit();
        Launcher launcher = Screens.startLauncher();
        // Empties the queue of intents the launcher's own start raised, so the next intent read
        // comes from the swipe alone.
        while (Shadows.shadowOf(launcher).getNextStartedActivity() != null) {
            // what the start itself opened
        }
        Screens.swipe(launcher.workspace, -600);
        Intent started = Shadows.shadowOf(launcher).getNextStartedActivity();
        assertNotNull("the swipe started nothing", started);
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());

        // The activity is built from the swipe's intent, so it runs with the extras the launcher
        // put there.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, started).setup().get();
        Screens.settle();
        assertTrue(Screens.top(settings) instanceof LauncherSettingFragment);

        Fragment desktop = Screens.open(settings, "desktop");
        assertTrue(desktop instanceof DesktopPreFragment);
        // Opening a page is expected to put that page's title on the toolbar.
        assertEquals(settings.getString(R.string.pref_desktop_title), settings.toolbar.getTitle().toString());

        // The first back press pops the desktop page, leaving the root fragment on top.
        settings.onBackPressed();
        Screens.settle();
        assertTrue(Screens.top(settings) instanceof LauncherSettingFragment);
        // A second back press with only the root left finishes the activity.
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
    }

    /** The summary names the current home app; ticking it asks the system for the home app. */
    @Test
    public void defaultHomeShowsCurrentAndAsksTheSystem() {
        SettingsActivity settings = Screens.startSettings();
        LauncherSettingFragment root = (LauncherSettingFragment) Screens.top(settings);
        CheckBoxPreference pref = root.defaultLauncherPref;
        // Under Robolectric the current home app is expected to be this launcher itself, so the
        // summary shows the application's name and the box is checked.
        assertEquals(settings.getString(R.string.application_name), String.valueOf(pref.getSummary()));
        assertTrue(pref.isChecked());

        while (Shadows.shadowOf(settings).getNextStartedActivity() != null) {
            // the guide the page brings up on resume
        }
        Screens.tap(root, "pref_set_default_launcher");
        // Started last, the guide shows over the system screen.
        Intent guide = Shadows.shadowOf(settings).getNextStartedActivity();
        assertNotNull("no guide over the system screen", guide);
        assertEquals(GuideSetDefaultActivity.class.getName(), guide.getComponent().getClassName());
        Intent asked = Shadows.shadowOf(settings).getNextStartedActivity();
        assertNotNull("nothing asked for the home app", asked);
        String action = asked.getAction();
        // Any of three ways of asking for the home app is accepted here: the home settings screen,
        // a role request, or a chooser.
        assertTrue(action, Settings.ACTION_HOME_SETTINGS.equals(action) || "android.app.role.action.REQUEST_ROLE".equals(action)
                || Intent.ACTION_CHOOSER.equals(action));

        // The guide fades in and its hand taps three times.
        GuideSetDefaultActivity shown = Robolectric.buildActivity(GuideSetDefaultActivity.class, guide).setup().get();
        // Idling the main looper through 5 seconds lets the guide's fade and tap animation run to
        // their end before the checks.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(1f, shown.contentView.getAlpha(), 0.01f);
        assertEquals(0, shown.guideView.repeatCount);
    }
}
