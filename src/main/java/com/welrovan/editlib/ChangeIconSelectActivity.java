/*
 * Lists the installed icon packs in a spinner and loads the one selected. onCreate reads the
 * target component from the intent and fills packNames and labels in step, so a spinner position
 * indexes packNames. A selection calls loadPack, which resets iconNames, resolves the pack's
 * Resources and starts TaskRunnable 15 on the shared pool. iconDrawable turns a cell string into a
 * drawable, and pickIcon returns that drawable as a bitmap result.
 */
package com.welrovan.editlib;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.foldlauncher.launcher.R;
import com.gardera.launcher.util.Executors;

import java.util.ArrayList;
import java.util.List;

import app.dispatch.TaskRunnable;

/**
 * Picks a new icon for one app (extras package_name, app_name, component_name) from an installed
 * icon pack: the pack chosen at the top is read on a worker thread (TaskRunnable 15, which lays its
 * icons out 5 a row and hands them to IconListCallback). A tap on an icon returns it as the Bitmap
 * extra "icon_bitmap" with RESULT_OK.
 */
public class ChangeIconSelectActivity extends AppCompatActivity {
    public ComponentName targetComponent;
    public String iconPackName;
    public Resources iconPackResources;
    public final IconPackParser iconPackParser = new IconPackParser();
    /**
     * Replaced by a new list on each loadPack.
     */
    public ArrayList<String> iconNames = new ArrayList<>();
    public IconRowAdapter iconListBuilder;
    private final ArrayList<String> packNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_icon_select);
        targetComponent = getIntent().getParcelableExtra("component_name");
        ((TextView) findViewById(R.id.change_icon_title)).setText(getIntent().getStringExtra("app_name"));
        iconListBuilder = new IconRowAdapter(this);
        ((ListView) findViewById(R.id.change_icon_rows)).setAdapter(iconListBuilder);

        ArrayList<CharSequence> labels = new ArrayList<>();
        // Packs are found as activities that answer the theme intent. One package can offer
        // several such activities, so repeated packages are skipped to keep labels and packNames
        // aligned.
        List<ResolveInfo> packs = getPackageManager().queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 0);
        for (ResolveInfo info : packs) {
            if (!packNames.contains(info.activityInfo.packageName)) {
                packNames.add(info.activityInfo.packageName);
                labels.add(info.loadLabel(getPackageManager()));
            }
        }
        TextView empty = findViewById(R.id.change_icon_empty);
        // The empty-state text shows only when no pack is installed.
        empty.setVisibility(packNames.isEmpty() ? View.VISIBLE : View.GONE);
        Spinner spinner = findViewById(R.id.change_icon_packs);
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, labels));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A spinner also reports its initial selection, so the first pack loads without a
                // tap.
                loadPack(packNames.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /** Reads the pack's icons on a worker thread; IconListCallback shows them. */
    public void loadPack(String packageName) {
        iconPackName = packageName;
        iconNames = new ArrayList<>();
        try {
            // A package that cannot be resolved leaves iconPackResources null, and then every cell
            // gives no drawable.
            iconPackResources = getPackageManager().getResourcesForApplication(packageName);
        } catch (Exception e) {
            iconPackResources = null;
        }
        Executors.THREAD_POOL_EXECUTOR.execute(new TaskRunnable(15, this, new ArrayList<ArrayList<String>>()));
    }

    /** The drawable of a cell: "image" is the pack's icon for the app, else a resource id. */
    public Drawable iconDrawable(String cell) {
        int id = cellResourceId(cell);
        // An id of 0 or less means no icon; for example cell "abc" parses to 0 and "-5" to -5, and
        // both give null.
        if (id <= 0 || iconPackResources == null) {
            return null;
        }
        try {
            return iconPackResources.getDrawable(id, null);
        } catch (Exception e) {
            return null;
        }
    }

    private int cellResourceId(String cell) {
        if ("image".equals(cell)) {
            // ComponentName.toString() has the form "ComponentInfo{pkg/cls}", the same form as the
            // appfilter keys; getIdentifier gives 0 when the pack has no such drawable.
            String name = iconPackParser.componentMap == null || targetComponent == null ? null
                    : iconPackParser.componentMap.get(targetComponent.toString());
            return name == null || iconPackResources == null ? 0
                    : iconPackResources.getIdentifier(name, "drawable", iconPackName);
        }
        try {
            return Integer.parseInt(cell);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Returns the icon of the cell to the caller. */
    public void pickIcon(String cell) {
        Drawable drawable = iconDrawable(cell);
        if (drawable == null) {
            return;
        }
        Bitmap bitmap;
        // Other drawables, such as vectors, are drawn into a bitmap at their intrinsic size; a
        // size of -1 (none) becomes 1, so createBitmap still gets a valid size.
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            int w = Math.max(drawable.getIntrinsicWidth(), 1);
            int h = Math.max(drawable.getIntrinsicHeight(), 1);
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(new Canvas(bitmap));
        }
        // component_name is returned with the bitmap so the caller can tell which app the icon
        // belongs to.
        setResult(RESULT_OK, new Intent().putExtra("icon_bitmap", bitmap).putExtra("component_name", targetComponent));
        finish();
    }
}
