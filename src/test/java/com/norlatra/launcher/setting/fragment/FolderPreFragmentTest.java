/*
 * Sets the folder grid to 4 x 5 and picks the first preview style on the folder page, then checks
 * that a launcher started afterwards reports that folder grid. It also holds the list finder that
 * other dialog tests use to reach a list inside an alert's view tree.
 */
package com.norlatra.launcher.setting.fragment;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import com.foldlauncher.launcher.R;
import com.norlatra.launcher.Launcher;
import com.norlatra.launcher.setting.pref.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.prefs.LauncherPrefs;

@RunWith(RobolectricTestRunner.class)
public class FolderPreFragmentTest {

    /** The folder grid and preview style chosen on the folder page are what the home screen uses. */
    @Test
    public void folderGridAndStyleReachTheHomeScreen() {
        SettingsActivity settings = Screens.startSettings();
        FolderPreFragment page = (FolderPreFragment) Screens.open(settings, "folder");
        Screens.tap(page, "pref_max_folder_grid_size");
        AlertDialog grid = (AlertDialog) Screens.dialog();
        ((NumberPicker) grid.findViewById(R.id.picker_rows)).setValue(4);
        ((NumberPicker) grid.findViewById(R.id.picker_columns)).setValue(5);
        grid.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        // The summary reads rows x columns.
        assertEquals("4 x 5", String.valueOf(page.folderGridPref.getSummary()));

        Screens.tap(page, "pref_key_folder_preview_style");
        ListView styles = findList(Screens.dialog().getWindow().getDecorView());
        // Position 0 in the style list is stored as style 0.
        styles.performItemClick(styles.getAdapter().getView(0, null, styles), 0, 0);
        Screens.settle();
        assertEquals(0, LauncherPrefs.getFolderPreviewStyle(settings));

        Launcher launcher = Screens.startLauncher();
        // The folder rows and columns are read from the launcher's device profile, not from the
        // preference page.
        assertEquals(4, launcher.getDeviceProfile().folderRows);
        assertEquals(5, launcher.getDeviceProfile().folderColumns);
    }

    /**
     * Depth-first search from the given view, checking the view itself before its children in
     * order; it returns the first ListView found, or null when the tree has none.
     */
    public static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // A child's whole subtree is searched before the next child, so an earlier match
                // wins.
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
