/*
 * Keeps no list of its own: each call reads the current list from the host activity, chosen by
 * mode. Mode 2 expects an AppsDrawerGroupsActivity and its groups. Any other mode expects an
 * AppsDrawerGroupSelectAppsActivity and its appList, and a host of the wrong type fails the cast.
 * The two modes inflate different row layouts and reuse recycled rows.
 */
package app.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.foldlauncher.launcher.R;
import com.norlatra.launcher.AppGroup;
import com.norlatra.launcher.AppInfo;
import com.norlatra.launcher.AppsDrawerGroupSelectAppsActivity;
import com.norlatra.launcher.AppsDrawerGroupsActivity;

/**
 * Lists of the drawer-group screens. Mode 2 lists the groups of an AppsDrawerGroupsActivity by
 * name; the one-argument form (mode 0) lists the apps of an AppsDrawerGroupSelectAppsActivity, each
 * with a check box that shows whether the group holds it.
 */
public class AppListAdapter extends BaseAdapter {
    public final Activity activity;
    public final int mode;
    public final AdapterView.OnItemClickListener listener;

    public AppListAdapter(Activity activity) {
        this(activity, 0, null);
    }

    public AppListAdapter(Activity activity, int mode, AdapterView.OnItemClickListener listener) {
        this.activity = activity;
        this.mode = mode;
        this.listener = listener;
    }

    private java.util.ArrayList items() {
        // Any mode other than 2, including 0, falls through to the app list.
        if (mode == 2) {
            return ((AppsDrawerGroupsActivity) activity).groups;
        }
        return ((AppsDrawerGroupSelectAppsActivity) activity).appList;
    }

    @Override
    public int getCount() {
        java.util.ArrayList items = items();
        // A list the activity has not set yet counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (mode == 2) {
            if (view == null) {
                view = activity.getLayoutInflater().inflate(R.layout.drawer_group_list_item, parent, false);
            }
            AppGroup group = (AppGroup) getItem(position);
            ((TextView) view.findViewById(R.id.group_name)).setText(group.name);
            return view;
        }
        AppsDrawerGroupSelectAppsActivity host = (AppsDrawerGroupSelectAppsActivity) activity;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.drawer_group_select_app_item, parent, false);
        }
        // Every field of the row is written again because the row may be recycled. The check box
        // is ticked only when host.selectedApps contains the app's componentName, and a null set
        // leaves it unticked.
        AppInfo info = (AppInfo) getItem(position);
        Bitmap bitmap = info.iconBitmap;
        ImageView icon = (ImageView) view.findViewById(R.id.app_icon);
        // A missing or recycled bitmap cannot be drawn, so the host's default icon is shown
        // instead.
        if (bitmap == null || bitmap.isRecycled()) {
            icon.setImageDrawable(host.defaultIcon);
        } else {
            icon.setImageBitmap(bitmap);
        }
        ((TextView) view.findViewById(R.id.appName)).setText(info.title);
        ((CheckBox) view.findViewById(R.id.mark)).setChecked(host.selectedApps != null
                && host.selectedApps.contains(info.componentName));
        // The row's onClick (ItemClick) reads the AppInfo from the tag.
        view.setTag(info);
        return view;
    }
}
