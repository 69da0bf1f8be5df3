/*
 * Sets the app drawer's grid to 6 rows and 5 columns in its dialog and checks both the summary and
 * the two values LauncherPrefs returns for the drawer.
 */
package com.norlatra.launcher.setting.fragment;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import com.foldlauncher.launcher.R;
import com.norlatra.launcher.setting.pref.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.prefs.LauncherPrefs;

@RunWith(RobolectricTestRunner.class)
public class DrawerPreFragmentTest {

    /** The drawer's rows x columns are stored where the drawer reads its column count. */
    @Test
    public void drawerGridIsWhatTheDrawerReads() {
        SettingsActivity settings = Screens.startSettings();
        DrawerPreFragment page = (DrawerPreFragment) Screens.open(settings, "drawer");
        Screens.tap(page, "pref_drawer_grid_size");
        AlertDialog grid = (AlertDialog) Screens.dialog();
        ((NumberPicker) grid.findViewById(R.id.picker_rows)).setValue(6);
        ((NumberPicker) grid.findViewById(R.id.picker_columns)).setValue(5);
        // Confirming writes both picker values at once.
        grid.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        // The summary shows rows, then columns.
        assertEquals("6 x 5", String.valueOf(page.findPreference("pref_drawer_grid_size").getSummary()));
        // Each value is read back through its own LauncherPrefs getter.
        assertEquals(6, LauncherPrefs.getDrawerGridRows(settings));
        assertEquals(5, LauncherPrefs.getDrawerGridColumns(settings));
    }
}
