/*
 * Shows a wallpaper options screen. On creation it stores the display density in a shared static
 * field, fills a grid through an adapter with a click listener, and wires three views to open
 * three other activities. Pause and resume are reported to an analytics agent. The public static
 * arrays hold icon, type and title resources.
 */
package com.norlatra.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.GridView;

import listener.GridItemClickListener;

import com.evmeria.store.wallpaper3dStoreMain;
import com.norlatra.launcher.WallpaperPickerActivity;
import com.solririo.preferencelib.preferences.MultiTypeListAdapter;
import com.welrovan.lib.theme.WallpaperTabActivity;
import com.foldlauncher.launcher.R;
import com.umeng.analytics.MobclickAgent;

import app.icons.DensityUtils;

public class LauncherLiveWallpaper extends Activity {
    /**
     * This array and the next two hold three entries each, so an index valid in one is valid in
     * the other two.
     */
    public final static int wallpaperIcons[] = {
            R.drawable.editmode_wallpaper_sys_grid,
            R.drawable.editmode_wallpaper_sys_list,
            R.drawable.editmode_wallpaper_color
    };

    public final static int wallpaperTypes[] = {
            48,
            49,
            50
    };

    public final static int wallpaperTitles[] = {
            R.string.wallpaper_sys_grid,
            R.string.wallpaper_sys_list,
            R.string.pref_desktop_color_wallpaper_title
    };

    public final static int defaultWallpaperIcon[] = {
            R.drawable.editmode_wallpaper_sys_grid
    };

    /**
     * Holds four titles, one more than the three-entry arrays above.
     */
    public final static int wallpaperEffectTitles[] = {
            R.string.wallpaper_kitkat,
            R.string.wallpaper_blur,
            R.string.wallpaper_multi_pictures,
            R.string.wallpaper_parallax
    };


    @Override
    public final void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.wallpaper);

        // Remember the screen density for later size calculations
        DisplayMetrics dm = new DisplayMetrics();
        // The density goes into a process-wide static, so a display with density 2.0 leaves 2.0
        // there until something writes it again.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        DensityUtils.density = dm.density;

        GridView wallpaperGrid = (GridView) findViewById(R.id.kk_wallpaper_grid);

        wallpaperGrid.setAdapter(new MultiTypeListAdapter(this, 8));
        wallpaperGrid.setOnItemClickListener(new GridItemClickListener(this, 2));
        // Under the grid: the 3D wallpaper store, the wallpaper picker and the wallpapers page.
        int[] entries = {R.id.wallpaper_3d_store, R.id.wallpaper_picker, R.id.wallpaper_local_page};
        // Each entry is paired with the screen at the same index, so both arrays must stay the
        // same length or the loop fails on the shorter one.
        Class<?>[] screens = {wallpaper3dStoreMain.class, WallpaperPickerActivity.class, WallpaperTabActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // A new Intent is made for each entry, and its lambda captures it, so each view always
            // opens its own screen.
            Intent screen = new Intent(this, screens[i]);
            findViewById(entries[i]).setOnClickListener(v -> startActivity(screen));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

    }


    @Override
    public final void onPause() {
        super.onPause();
        // Pairs with the resume call below so the analytics agent can tell when this screen is in
        // use.
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


}
