package com.norlatra.launcher.setting.fragment;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.foldlauncher.launcher.R;
import com.norlatra.launcher.Launcher;
import com.norlatra.launcher.setting.pref.SettingsActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


/** What the settings tests do as a user: start the launcher or settings, tap rows and dialogs. */
public final class Screens {
    private Screens() {
    }

    private static Object lastApplication;

    /**
     * The preference writer and the launcher's process state keep the first context they are
     * given for the process; each test has a new application, so they are made again for it.
     */
    public static void freshApplication() {
        if (lastApplication == RuntimeEnvironment.getApplication()) {
            return;
        }
        lastApplication = RuntimeEnvironment.getApplication();
        com.norlatra.launcher.LauncherTestSupport.freshProcess();
    }

    public static Launcher startLauncher() {
        freshApplication();
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        settle();
        return launcher;
    }

    /** Settings as the home screen opens them: a swipe up set to open settings (gesture action 3). */
    public static SettingsActivity settingsFromHome(Launcher launcher) {
        android.preference.PreferenceManager.getDefaultSharedPreferences(launcher).edit()
                .putString("pref_guesture_swipe_up", "3").commit();
        while (org.robolectric.Shadows.shadowOf(launcher).getNextStartedActivity() != null) {
            // what the start itself opened
        }
        swipe(launcher.workspace, -600);
        Intent started = org.robolectric.Shadows.shadowOf(launcher).getNextStartedActivity();
        if (started == null) {
            fail("the swipe started nothing");
        }
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, started).setup().get();
        settle();
        return activity;
    }

    public static SettingsActivity startSettings() {
        freshApplication();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settle();
        return activity;
    }

    /** Lets background work finish and the main looper run what it posts (bounded). */
    public static void settle() {
        for (int i = 0; i < 10; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    public static Fragment top(Activity activity) {
        activity.getFragmentManager().executePendingTransactions();
        return activity.getFragmentManager().findFragmentById(R.id.settings_container);
    }

    /** Taps the row of the preference with this key in the page's list. */
    public static void tap(PreferenceFragment page, String key) {
        Preference pref = page.findPreference(key);
        if (pref == null) {
            fail("page " + page.getClass().getSimpleName() + " has no preference " + key);
        }
        ListView list = page.getView().findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == pref) {
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        fail("no row shows " + key);
    }

    /** Opens the page a root row names and returns it. */
    public static PreferenceFragment open(SettingsActivity activity, String key) {
        tap((PreferenceFragment) top(activity), key);
        settle();
        return (PreferenceFragment) top(activity);
    }

    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            fail("no dialog shows");
        }
        return dialog;
    }

    /** A one-finger vertical swipe over the view, dy pixels (negative is up). */
    public static void swipe(View view, float dy) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent move = MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + dy / 2, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y + dy, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(move);
        view.dispatchTouchEvent(up);
        ShadowLooper.idleMainLooper();
    }
}
