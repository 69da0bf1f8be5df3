/*
 * Checks two desktop settings end to end. A 6 x 5 grid picked in the grid dialog shows in the
 * summary and sizes the first workspace page of a launcher started afterwards. The icon-scale bar
 * stores a scale counted up from 50%.
 */
package com.norlatra.launcher.setting.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import com.foldlauncher.launcher.R;
import com.norlatra.launcher.CellLayout;
import com.norlatra.launcher.Launcher;
import com.norlatra.launcher.setting.pref.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DesktopPreFragmentTest {

    /** Rows x columns chosen on the desktop page; a home screen started after it has that grid. */
    @Test
    public void gridChosenInSettingsIsTheHomeScreenGrid() {
        SettingsActivity settings = Screens.startSettings();
        DesktopPreFragment page = (DesktopPreFragment) Screens.open(settings, "desktop");
        Screens.tap(page, "pref_desktop_grid_size");
        // The grid dialog holds two number pickers, which are set directly before confirming.
        Dialog dialog = Screens.dialog();
        ((NumberPicker) dialog.findViewById(R.id.picker_rows)).setValue(6);
        ((NumberPicker) dialog.findViewById(R.id.picker_columns)).setValue(5);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        // The summary reads rows, then columns.
        assertEquals("6 x 5", String.valueOf(page.gridSizePref.getSummary()));

        // Started after saving, so its device profile is expected to carry the new grid.
        Launcher launcher = Screens.startLauncher();
        assertEquals(6, (int) launcher.getDeviceProfile().numRows);
        assertEquals(5, (int) launcher.getDeviceProfile().numColumns);
        // mCountX is the column count and mCountY the row count, hence 5 and 6.
        CellLayout first = (CellLayout) launcher.workspace.getChildAt(0);
        assertEquals(5, first.mCountX);
        assertEquals(6, first.mCountY);
    }

    /** The icon-scale bar runs from 50%: the stored scale and the summary follow the bar. */
    @Test
    public void iconScaleBarStoresScaleFromFiftyPercent() {
        // The icon size is a Prime setting; this stands for a verified purchase.
        common.BillingUtils.markPrimeUser(org.robolectric.RuntimeEnvironment.getApplication());
        SettingsActivity settings = Screens.startSettings();
        DesktopPreFragment page = (DesktopPreFragment) Screens.open(settings, "desktop");
        Screens.tap(page, "pref_desktop_icon_scale");
        Dialog dialog = Screens.dialog();
        android.widget.SeekBar bar = dialog.findViewById(R.id.drawerIconSizeseekBar);
        // The bar's progress is added to 50: 30 gives 80%, which is stored as the scale 0.8.
        bar.setProgress(30);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        assertEquals("80%", String.valueOf(page.iconScalePref.getSummary()));
        assertEquals(0.8f, app.prefs.LauncherPrefs.getDesktopIconScale(settings), 0.001f);
        // Confirming also dismisses the dialog.
        assertTrue(!dialog.isShowing());
    }
}
