/*
 * Exercises the edit mode that a pinch in or a long press of the menu key opens, and the screens
 * its entries start. The @Before gives each test a new process with one installed app. The tap
 * helper clicks a view, runs the main looper and returns the next started intent, which the tests
 * check by class name or launch with Robolectric. The gesture settings are changed through the
 * real preference screens and dialogs, and the last test puts the menu-key row back with Restore
 * defaults.
 */
package com.norlatra.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.evmeria.store.wallpaper3dStoreMain;
import com.foldlauncher.launcher.R;
import com.norlatra.launcher.setting.fragment.Screens;
import com.norlatra.launcher.setting.pref.SettingsActivity;
import com.norlatra.wallpaper.LauncherLiveWallpaper;
import com.welrovan.lib.theme.KKStoreTabHostActivity;
import com.welrovan.lib.theme.WallpaperTabActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The edit mode (pinch in, or the menu key's long press) and the screens only it leads to. */
@RunWith(RobolectricTestRunner.class)
public class EditModeTest {
    private Launcher launcher;

    @Before
    public void start() {
        HomeScreenRun.newProcess();
        HomeScreenRun.installApp("com.example.maps");
    }

    /** Taps the view with this id in the activity; returns the screen it started. */
    private static Intent tap(Activity activity, int id) {
        // The main looper is idled before reading, so a start posted by the click handler is
        // recorded. getNextStartedActivity also removes that intent, so each tap sees only its own
        // start.
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void pinchInEntersEditModeWhoseEntriesOpenTheirScreensBackOrATapLeavesAndItsGestureRowSaysSo() {
        launcher = HomeScreenRun.start().get();
        HomeScreenRun.pinchIn(launcher.workspace);
        // isShown needs the panel and all its ancestors to be visible, not only the panel's own
        // flag.
        assertTrue(launcher.findViewById(R.id.edit_mode_panel).isShown());

        assertEquals(SettingsActivity.class.getName(), tap(launcher, R.id.edit_mode_settings).getComponent().getClassName());
        Intent themes = tap(launcher, R.id.edit_mode_themes);
        assertEquals(KKStoreTabHostActivity.class.getName(), themes.getComponent().getClassName());
        // The themes entry opens the store on its theme tab, passed as the EXTRA_TAB string.
        assertEquals("THEME", themes.getStringExtra(KKStoreTabHostActivity.EXTRA_TAB));
        assertEquals(LauncherLiveWallpaper.class.getName(), tap(launcher, R.id.edit_mode_wallpapers).getComponent().getClassName());
        // Widgets starts no activity and shows its list in a dialog instead. The dialog is
        // dismissed before the next steps.
        assertNull(tap(launcher, R.id.edit_mode_widgets));
        assertTrue("no widget list", ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // Leaving edit mode removes the panel view from the hierarchy, so findViewById returns
        // null rather than a hidden view.
        launcher.onBackPressed();
        assertEquals(Workspace.STATE_NORMAL, launcher.workspace.state);
        assertNull(launcher.findViewById(R.id.edit_mode_panel));

        HomeScreenRun.pinchIn(launcher.workspace);
        long down = SystemClock.uptimeMillis();
        // A down and an up at the same point, sharing one down time, form a single tap on the
        // workspace, and the tap also leaves edit mode.
        launcher.workspace.dispatchTouchEvent(HomeScreenRun.event(down, MotionEvent.ACTION_DOWN, new float[][]{{200, 300}}));
        launcher.workspace.dispatchTouchEvent(HomeScreenRun.event(down, MotionEvent.ACTION_UP, new float[][]{{200, 300}}));
        assertEquals(Workspace.STATE_NORMAL, launcher.workspace.state);
        assertNull(launcher.findViewById(R.id.edit_mode_panel));

        // Its Settings › Gestures row says what a pinch in does, and "Nothing" stops it.
        HomeScreenRun.pinchIn(launcher.workspace);
        // The settings intent is kept so SettingsActivity can be started with it, and back first
        // closes edit mode on the launcher.
        Intent opened = tap(launcher, R.id.edit_mode_settings);
        launcher.onBackPressed();
        PreferenceFragment gestures = Screens.open(Robolectric.buildActivity(SettingsActivity.class, opened).setup().get(), "gesture");
        assertEquals("Edit mode", String.valueOf(gestures.findPreference("pref_guesture_pinch_in").getSummary()));
        Screens.tap(gestures, "pref_guesture_pinch_in");
        ListView actions = ((AlertDialog) Screens.dialog()).getListView();
        // The action list has "Edit mode" checked at index 6. The item clicked next, index 0, sets
        // the summary to "Nothing".
        assertEquals(6, actions.getCheckedItemPosition());
        actions.performItemClick(actions.getAdapter().getView(0, null, actions), 0, 0);
        Screens.settle();
        assertEquals("Nothing", String.valueOf(gestures.findPreference("pref_guesture_pinch_in").getSummary()));
        // With the action set to Nothing, a pinch in changes no state and adds no panel.
        HomeScreenRun.pinchIn(launcher.workspace);
        assertEquals(Workspace.STATE_NORMAL, launcher.workspace.state);
        assertNull(launcher.findViewById(R.id.edit_mode_panel));
    }

    @Test
    public void wallpapersEntryLeadsToThe3dStoreTheWallpaperPickerAndTheWallpapersPage() {
        launcher = HomeScreenRun.start().get();
        HomeScreenRun.pinchIn(launcher.workspace);
        Intent types = tap(launcher, R.id.edit_mode_wallpapers);
        LauncherLiveWallpaper picker = Robolectric.buildActivity(LauncherLiveWallpaper.class, types).setup().get();

        assertEquals(wallpaper3dStoreMain.class.getName(), tap(picker, R.id.wallpaper_3d_store).getComponent().getClassName());
        Intent wallpapers = tap(picker, R.id.wallpaper_picker);
        assertEquals(WallpaperPickerActivity.class.getName(), wallpapers.getComponent().getClassName());
        WallpaperPickerActivity chooser = Robolectric.buildActivity(WallpaperPickerActivity.class, wallpapers).setup().get();
        assertTrue(chooser.findViewById(R.id.master_wallpaper_list).isShown());
        Intent page = tap(picker, R.id.wallpaper_local_page);
        assertEquals(WallpaperTabActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(WallpaperTabActivity.class, page).setup().get().wallpaperView.isShown());
    }

    /** Settings › Gestures › the menu key's row set to Edit mode: its long press runs it; Restore defaults clears it. */
    @Test
    public void longPressOnTheMenuKeyRunsItsGesture() {
        SettingsActivity settings = Screens.startSettings();
        PreferenceFragment gestures = Screens.open(settings, "gesture");
        Screens.tap(gestures, "pref_guesture_long_press_menu_button");
        ListView actions = ((AlertDialog) Screens.dialog()).getListView();
        // Index 6 is Edit mode, the same index the pinch-in test finds checked.
        actions.performItemClick(actions.getAdapter().getView(6, null, actions), 6, 6);
        Screens.settle();
        assertEquals("Edit mode", String.valueOf(gestures.findPreference("pref_guesture_long_press_menu_button").getSummary()));

        launcher = HomeScreenRun.start().get();
        long t = SystemClock.uptimeMillis();
        KeyEvent down = new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU, 0);
        launcher.dispatchKeyEvent(down);
        // A down event alone must not run the gesture. Only the repeat flagged FLAG_LONG_PRESS 600
        // ms later, followed by the up, does.
        assertEquals("a short press ran the gesture", Workspace.STATE_NORMAL, launcher.workspace.state);
        launcher.dispatchKeyEvent(KeyEvent.changeTimeRepeat(down, t + 600, 1, KeyEvent.FLAG_LONG_PRESS));
        launcher.dispatchKeyEvent(new KeyEvent(t, t + 700, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU, 0));
        assertEquals(Workspace.STATE_OVERVIEW, launcher.workspace.state);
        assertTrue(launcher.findViewById(R.id.edit_mode_panel).isShown());

        settings.onBackPressed();
        Screens.settle();
        // Restore defaults lives on the "more" screen and needs the dialog's positive button.
        // Afterwards the menu row's stored value is the string "0".
        Screens.tap(Screens.open(settings, "more"), "restore_default");
        ((AlertDialog) Screens.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        assertEquals("0", PreferenceManager.getDefaultSharedPreferences(settings).getString("pref_guesture_long_press_menu_button", ""));
    }
}
