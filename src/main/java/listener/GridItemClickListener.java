/*
 * Handles a tap in the wallpaper-type grid. The tapped position picks an entry of
 * LauncherLiveWallpaper.wallpaperTypes, that entry decides which screen opens next, and the
 * hosting activity closes afterwards.
 */
package listener;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norlatra.wallpaper.LauncherLiveWallpaper;
import com.welrovan.lib.theme.KKStoreTabHostActivity;

/**
 * Item taps of grids. Kind 2, the wallpaper-type picker (LauncherLiveWallpaper): type 48 opens the
 * store's wallpapers, any other the system wallpaper chooser; the picker then closes.
 */
public class GridItemClickListener implements AdapterView.OnItemClickListener {
    private final Activity activity;
    private final int kind;

    public GridItemClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (kind != 2) {
            return;
        }
        // The position is used as an index into wallpaperTypes, so the grid's items must be in the
        // same order as that array.
        int type = LauncherLiveWallpaper.wallpaperTypes[position];
        if (type == 48) {
            KKStoreTabHostActivity.launch(activity, "WALLPAPER", false);
        } else {
            try {
                // If no app answers the chooser, the error is dropped and the picker still closes.
                activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), null));
            } catch (ActivityNotFoundException ignored) {
            }
        }
        activity.finish();
    }
}
