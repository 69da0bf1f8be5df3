/*
 * Robolectric test of the wallpaper-type picker. Clicking the first grid entry starts the store
 * with its tab extra set to "WALLPAPER" and finishes the picker. The store is then built from that
 * recorded intent, and the test checks that the extra selects the wallpaper radio button and the
 * wallpaper tab.
 */
package com.norlatra.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;

import com.foldlauncher.launcher.R;
import com.welrovan.lib.theme.KKStoreTabHostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class LauncherLiveWallpaperTest {

    /** The wallpaper-type picker opens the store's wallpapers, or the system chooser, and closes. */
    @Test
    public void wallpaperTypePickerOpensTheChosenSource() {
        LauncherLiveWallpaper picker = Robolectric.buildActivity(LauncherLiveWallpaper.class).setup().get();
        GridView grid = picker.findViewById(R.id.kk_wallpaper_grid);
        // At least one source must be listed before the first entry can be clicked.
        assertTrue(grid.getAdapter().getCount() >= 1);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent store = Shadows.shadowOf(picker).getNextStartedActivity();
        assertEquals(KKStoreTabHostActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("WALLPAPER", store.getStringExtra(KKStoreTabHostActivity.EXTRA_TAB));
        assertTrue(picker.isFinishing());

        // Building the store from the recorded intent passes its tab extra on, so the opening tab
        // is whatever that extra selects.
        KKStoreTabHostActivity wallpapers = Robolectric.buildActivity(KKStoreTabHostActivity.class, store).setup().get();
        assertEquals(R.id.wallpaper_tab, wallpapers.tabGroup.getCheckedRadioButtonId());
        assertEquals("WALLPAPER", wallpapers.tabHost.getCurrentTabTag());
    }
}
