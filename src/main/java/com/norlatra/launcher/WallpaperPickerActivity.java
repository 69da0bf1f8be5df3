package com.norlatra.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.foldlauncher.launcher.R;

/**
 * Picks where a wallpaper comes from: one tile per app that sets wallpapers. The row is scrolled to
 * its right end once it has been laid out (LayoutOnceListener mode 1).
 */
public class WallpaperPickerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_picker);
        LinearLayout list = (LinearLayout) findViewById(R.id.master_wallpaper_list);
        PackageManager pm = getPackageManager();
        for (ResolveInfo info : pm.queryIntentActivities(new Intent(Intent.ACTION_SET_WALLPAPER), 0)) {
            TextView tile = new TextView(this);
            tile.setText(info.loadLabel(pm));
            tile.setTextColor(0xFFFFFFFF);
            tile.setCompoundDrawablesWithIntrinsicBounds(null, info.loadIcon(pm), null, null);
            int padding = getResources().getDimensionPixelSize(R.dimen.wallpaper_picker_tile_padding);
            tile.setPadding(padding, padding, padding, padding);
            final ComponentName component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            tile.setOnClickListener(v -> {
                try {
                    startActivity(new Intent(Intent.ACTION_SET_WALLPAPER).setComponent(component));
                    finish();
                } catch (Exception ignored) {
                }
            });
            list.addView(tile);
        }
        HorizontalScrollView scroll = (HorizontalScrollView) findViewById(R.id.wallpaper_scroll);
        scroll.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutOnceListener(this, scroll));
    }
}
