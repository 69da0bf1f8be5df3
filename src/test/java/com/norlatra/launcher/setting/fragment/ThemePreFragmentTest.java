/*
 * Drives the theme settings page of the running settings activity through the label-size dialog,
 * the font scan and font pick, the dark-mode list, and the Prime-gated icon scale, checking page
 * summaries and stored preferences after each step. Each action goes through the shared Screens
 * helper: tap a preference by key, take the dialog it shows, act on it, then settle pending work
 * before asserting. Dark mode runs last in its test because picking it rebuilds the screen. The
 * per-test hooks reset AppCompat's process-wide state so that one test's night mode cannot reach
 * another test.
 */
package com.norlatra.launcher.setting.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import com.foldlauncher.launcher.R;
import com.norlatra.launcher.setting.pref.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import font.FontScanner;

@RunWith(RobolectricTestRunner.class)
public class ThemePreFragmentTest {

    /** AppCompat's list of live activities outlives each test; a night-mode change would recreate earlier tests' ones here. */
    @Before
    public void forgetEarlierTestsActivities() throws ReflectiveOperationException {
        // The field is private and static, so access is opened before reading it, and it is read
        // with a null receiver.
        java.lang.reflect.Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((java.util.Collection<?>) delegates.get(null)).clear();
    }

    @After
    public void dayMode() {
        // The default night mode is static and process-wide, and the first test sets it to
        // MODE_NIGHT_YES, so it is put back after every test.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /** Label size dialog, dark mode, and a scanned font picked for the launcher. */
    @Test
    public void labelSizeDarkModeAndScannedFont() throws Exception {
        // The font file is made before settings start so the scan below can find it under a Fonts
        // folder of external storage.
        File fontFile = new File(Environment.getExternalStorageDirectory(), "Fonts/Round.ttf");
        fontFile.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(fontFile)) {
            // Only the file's presence and path are checked later, so its bytes are never read as
            // a font here.
            out.write(new byte[64]);
        }
        SettingsActivity settings = Screens.startSettings();
        ThemePreFragment page = (ThemePreFragment) Screens.open(settings, "theme");

        Screens.tap(page, "pref_theme_all_text_size");
        AlertDialog size = (AlertDialog) Screens.dialog();
        ((SeekBar) size.findViewById(R.id.drawerIconSizeseekBar)).setProgress(120);
        size.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The summary and preference are only read after settling, because the OK click's work may
        // still be pending.
        Screens.settle();
        assertEquals("120%", String.valueOf(page.textSizePref.getSummary()));
        assertEquals(1.2f, PreferenceManager.getDefaultSharedPreferences(settings).getFloat("pref_theme_all_text_size", 1f), 0.001f);

        Screens.tap(page, "pref_theme_scan_font");
        android.app.Dialog scanning = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The scan runs on its own thread; its dialog closes when it has finished.
        for (int i = 0; i < 50 && scanning.isShowing(); i++) {
            Screens.settle();
        }
        assertTrue("the scan dialog stays", !scanning.isShowing());
        assertTrue("the scan found no font", PreferenceManager.getDefaultSharedPreferences(settings)
                .getString(FontScanner.SCANNED_KEY, "").contains(fontFile.getPath()));

        Screens.tap(page, "pref_theme_select_font");
        ListView fonts = FolderPreFragmentTest.findList(Screens.dialog().getWindow().getDecorView());
        // Two entries are expected, and the scanned font sits at index 1; the entry at index 0 is
        // not checked here.
        assertEquals(2, fonts.getAdapter().getCount());
        fonts.performItemClick(fonts.getAdapter().getView(1, null, fonts), 1, 1);
        Screens.settle();
        assertEquals("Round", String.valueOf(page.fontPref.getSummary()));
        // The stored value is passed through FontScanner.pathOf before it is compared with the
        // file's path.
        assertEquals(fontFile.getPath(), FontScanner.pathOf(PreferenceManager.getDefaultSharedPreferences(settings)
                .getString(FontScanner.FONT_KEY, "")));

        // Dark mode last: the screen is made again in the new mode.
        Screens.tap(page, "pref_display_dark_mode");
        ListView modes = ((AlertDialog) Screens.dialog()).getListView();
        // Item 2 of the dark-mode list is expected to store "2" and switch AppCompat to
        // MODE_NIGHT_YES.
        modes.performItemClick(modes.getAdapter().getView(2, null, modes), 2, 2);
        Screens.settle();
        assertEquals("2", PreferenceManager.getDefaultSharedPreferences(settings).getString("pref_display_dark_mode", ""));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

    }

    /** The icon scale is a Prime setting: without Prime it offers Prime. */
    @Test
    public void iconScaleIsForPrime() {
        SettingsActivity settings = Screens.startSettings();
        ThemePreFragment page = (ThemePreFragment) Screens.open(settings, "theme");
        // With no Prime set up in this test, tapping the icon scale shows a message dialog instead
        // of the setting.
        Screens.tap(page, "pref_icon_scale");
        android.widget.TextView message = Screens.dialog().findViewById(android.R.id.message);
        assertEquals(settings.getString(R.string.prime_msg), message.getText().toString());

    }

}
