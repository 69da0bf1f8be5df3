/*
 * Exercises the More page. A backup named in a text dialog creates a folder holding the database,
 * and a restore picked from the list rewrites the settings file from it. Exit finishes both the
 * launcher and settings, and a restore with no backups shows a toast instead of a list. Reset puts
 * a changed grid row count back to the configured default. Preferences are read through the
 * current test application on each call, and the two findEdit helpers dig the name field out of
 * the dialog.
 */
package com.norlatra.launcher.setting.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.foldlauncher.launcher.R;
import com.norlatra.launcher.Launcher;
import com.norlatra.launcher.setting.pref.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backup.BackupSummaryUtil;

@RunWith(RobolectricTestRunner.class)
public class MorePreFragmentTest {

    /**
     * Fetched anew on each call, so reads and writes go to the current test's application.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Back up, restore the backup's settings files, and exit closes the home screen. */
    @Test
    public void backupRestoreAndExit() throws Exception {
        // Started first, so the exit at the end can be checked on it.
        Launcher launcher = Screens.startLauncher();
        // Value saved before the backup; it is changed to 9 below, so finding 5 after the restore
        // shows the file came from the backup.
        prefs().edit().putString("pref_guesture_swipe_up", "5").commit();
        SettingsActivity settings = Screens.startSettings();
        MorePreFragment page = (MorePreFragment) Screens.open(settings, "more");

        Screens.tap(page, "pref_more_backup");
        AlertDialog named = (AlertDialog) Screens.dialog();
        // The backup dialog's name field, found by searching its view tree.
        EditText name = findEdit(named);
        name.setText("first");
        named.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        // The folder is named after the typed text and sits inside the backup directory.
        File backup = new File(BackupSummaryUtil.getBackupDir(), "first");
        assertTrue("no backup folder", backup.isDirectory());
        assertTrue(new File(backup, "launcher.db").isFile());

        prefs().edit().putString("pref_guesture_swipe_up", "9").commit();
        Screens.tap(page, "pref_more_restore");
        AlertDialog list = (AlertDialog) Screens.dialog();
        ListView rows = list.getListView();
        // Row 0 picks the first listed backup; a confirm dialog follows.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Screens.settle();
        ((AlertDialog) Screens.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        assertEquals(settings.getString(R.string.pref_success), ShadowToast.getTextOfLatestToast());
        // Reads the default preferences file straight from disk, at
        // dataDir/shared_prefs/<package>_preferences.xml.
        File restored = new File(settings.getApplicationInfo().dataDir + "/shared_prefs/" + settings.getPackageName() + "_preferences.xml");
        String xml = new String(Files.readAllBytes(restored.toPath()), StandardCharsets.UTF_8);
        // Matches the XML entry in which the key holds 5.
        assertTrue(xml, xml.contains("name=\"pref_guesture_swipe_up\">5<"));

        // Exit must finish the launcher started above as well as settings.
        Screens.tap(page, "pref_more_exit_launcher");
        Screens.settle();
        assertTrue("the home screen did not exit", launcher.isFinishing());
        assertTrue(settings.isFinishing());
    }

    /** A restore with no backup folder shows that there is none and opens no list. */
    @Test
    public void restoreWithoutBackupSaysSo() {
        SettingsActivity settings = Screens.startSettings();
        MorePreFragment page = (MorePreFragment) Screens.open(settings, "more");
        // Empties the backup directory so the restore finds nothing to list.
        for (File f : new File(BackupSummaryUtil.getBackupDir()).listFiles()) {
            f.delete();
        }
        Screens.tap(page, "pref_more_restore");
        // No list of backup files is built.
        assertNull(page.backupFiles);
        assertEquals(settings.getString(R.string.pref_more_restore_none), ShadowToast.getTextOfLatestToast());
    }

    /** Reset to defaults puts the grid back to the configured size. */
    @Test
    public void resetPutsGridBack() {
        // A row count of 9 is stored before settings open, so the reset has something to undo.
        prefs().edit().putInt("pref_desktop_grid_row_size", 9).commit();
        SettingsActivity settings = Screens.startSettings();
        MorePreFragment page = (MorePreFragment) Screens.open(settings, "more");
        Screens.tap(page, "restore_default");
        ((AlertDialog) Screens.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        // The default of -1 makes a missing key fail the check rather than pass it.
        assertEquals(settings.getResources().getInteger(R.integer.config_desktop_grid_row),
                prefs().getInt("pref_desktop_grid_row_size", -1));
    }

    /**
     * Starts the search at the dialog window's decor view.
     */
    private static EditText findEdit(AlertDialog dialog) {
        return findEdit(dialog.getWindow().getDecorView());
    }

    /**
     * Depth-first, checking the view itself, then each child's subtree in order; the first
     * EditText wins, and null means there is none.
     */
    private static EditText findEdit(android.view.View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEdit(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
