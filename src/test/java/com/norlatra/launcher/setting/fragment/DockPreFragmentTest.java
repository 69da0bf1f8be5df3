/*
 * Sets the dock's icon count from a list dialog and its icon size from a seek bar. It then checks
 * the stored values and that a launcher started afterwards has that many dock columns.
 */
package com.norlatra.launcher.setting.fragment;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.foldlauncher.launcher.R;
import com.norlatra.launcher.Launcher;
import com.norlatra.launcher.setting.pref.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.prefs.LauncherPrefs;

@RunWith(RobolectricTestRunner.class)
public class DockPreFragmentTest {

    /** The dock's icon count and size chosen on the dock page; the home screen's dock has that many cells. */
    @Test
    public void dockIconsAndSizeReachTheHomeScreen() {
        SettingsActivity settings = Screens.startSettings();
        DockPreFragment page = (DockPreFragment) Screens.open(settings, "dock");
        Screens.tap(page, "pref_dock_icons");
        // The count dialog's list is found by searching its view tree.
        ListView counts = FolderPreFragmentTest.findList(Screens.dialog().getWindow().getDecorView());
        // Row 1 of the list stands for four icons, as the next assert shows.
        counts.performItemClick(counts.getAdapter().getView(1, null, counts), 1, 1);
        Screens.settle();
        assertEquals(4, LauncherPrefs.getDockIconCount(settings));

        Screens.tap(page, "pref_dock_icon_size");
        AlertDialog size = (AlertDialog) Screens.dialog();
        ((SeekBar) size.findViewById(R.id.drawerIconSizeseekBar)).setProgress(40);
        size.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        // The size is also counted from 50%: progress 40 gives 90% and the scale 0.9.
        assertEquals("90%", String.valueOf(page.dockIconSizePref.getSummary()));
        assertEquals(0.9f, LauncherPrefs.getDockIconSize(settings), 0.001f);

        Launcher launcher = Screens.startLauncher();
        // The dock's cell layout uses the chosen count as its column number.
        assertEquals(4, launcher.hotseat.cellLayout().mCountX);
    }
}
