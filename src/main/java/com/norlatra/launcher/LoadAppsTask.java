/*
 * Queries the package manager for every MAIN/LAUNCHER activity and builds an AppInfo with a bitmap
 * icon for each one. The list is sorted by wrapping each AppInfo in an AppEntry and using
 * InfoComparator(1). doInBackground also reads the group's saved components into the selected
 * field. onPostExecute then hands both lists to the group-select activity on the UI thread.
 * AsyncTask runs onPostExecute after doInBackground returns, so selected is written on the worker
 * and read only afterwards.
 */
package com.norlatra.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import app.storage.IconStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads the launchable apps off the UI thread. Mode 0 fills a group editor: its app list (A-Z)
 * and the group's saved apps as the selection, then refreshes its list.
 */
public final class LoadAppsTask extends AsyncTask<Integer, Void, ArrayList> {
    public final Object target;
    public final int mode;
    private ArrayList selected;

    public LoadAppsTask(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    /** Every launchable activity as an AppInfo (title, component, intent, icon), A-Z. */
    public static ArrayList loadAllApps(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> found = pm.queryIntentActivities(main, 0);
        ArrayList apps = new ArrayList();
        for (ResolveInfo ri : found) {
            // A result without activityInfo cannot give a component, so it is skipped.
            if (ri.activityInfo == null) {
                continue;
            }
            AppInfo info = new AppInfo();
            info.componentName = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
            info.title = ri.loadLabel(pm);
            info.intent = Intent.makeMainActivity(info.componentName);
            info.iconBitmap = toBitmap(ri.loadIcon(pm));
            apps.add(info);
        }
        // The apps are wrapped as AppEntry objects with 0L as the second value and sorted with
        // InfoComparator(1). apps is then cleared and refilled in the sorted order.
        ArrayList entries = new ArrayList();
        for (Object app : apps) {
            entries.add(new AppEntry((AppInfo) app, 0L));
        }
        Collections.sort(entries, new InfoComparator(1));
        apps.clear();
        for (Object entry : entries) {
            apps.add(((AppEntry) entry).info);
        }
        return apps;
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // A BitmapDrawable that holds a bitmap is returned as it is. Any other drawable is drawn
        // onto a new ARGB_8888 bitmap.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable with no intrinsic size (-1) or a zero size still gets a 1x1 bitmap, because
        // Bitmap.createBitmap rejects sizes that are not positive.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds must be set before draw, or the drawable paints into whatever bounds it had
        // before.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    protected ArrayList doInBackground(Integer... params) {
        AppsDrawerGroupSelectAppsActivity activity = (AppsDrawerGroupSelectAppsActivity) target;
        ArrayList apps = loadAllApps(activity);
        // selected is replaced on each run, and onPostExecute hands that list to the activity.
        selected = new ArrayList();
        // If the groups store throws a RuntimeException, selected keeps what was added before the
        // failure, possibly nothing. The app list is still returned.
        try {
            for (Object c : IconStore.getGroupsStore(activity).getGroupComponents(activity.groupId)) {
                // Null components are skipped, so the selection holds only real components.
                if (c != null) {
                    selected.add((ComponentName) c);
                }
            }
        } catch (RuntimeException e) {
        }
        return apps;
    }

    @Override
    protected void onPostExecute(ArrayList apps) {
        AppsDrawerGroupSelectAppsActivity activity = (AppsDrawerGroupSelectAppsActivity) target;
        // The activity drops its lists on destroy; a late result is ignored then.
        if (activity.isFinishing() || activity.groupAdapter == null) {
            return;
        }
        activity.appList = apps;
        activity.selectedApps = selected;
        // The adapter is redrawn only after both the app list and the selection have been swapped
        // in.
        activity.groupAdapter.notifyDataSetChanged();
    }
}
