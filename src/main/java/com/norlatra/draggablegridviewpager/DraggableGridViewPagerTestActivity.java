/*
 * Lists every activity that answers the launcher intent and shows the results in a GridView. Each
 * ResolveInfo becomes an AppInfo using the shared icon cache. GridItemAdapter is given this
 * activity, whose public items and defaultIcon fields it can reach.
 */
package com.norlatra.draggablegridviewpager;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.GridView;

import com.foldlauncher.launcher.R;
import com.norlatra.launcher.AppInfo;
import com.norlatra.launcher.IconCache;
import com.norlatra.launcher.LauncherAppState;

import java.util.ArrayList;

/** A grid of the launchable apps through GridItemAdapter (its mode 0). */
public class DraggableGridViewPagerTestActivity extends Activity {
    public ArrayList<AppInfo> items = new ArrayList<>();
    public Drawable defaultIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.draggable_grid_test);
        // The platform's generic activity icon, kept in a public field next to items.
        defaultIcon = getPackageManager().getDefaultActivityIcon();
        IconCache iconCache = LauncherAppState.getInstance(this).iconCache;
        // With flags 0 every matching launcher entry comes back, so an app with two launcher
        // activities appears twice.
        for (ResolveInfo info : getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)) {
            items.add(new AppInfo(info, iconCache));
        }
        ((GridView) findViewById(R.id.draggable_grid)).setAdapter(new GridItemAdapter(this, this));
    }
}
