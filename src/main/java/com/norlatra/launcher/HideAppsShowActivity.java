/*
 * Shows the apps hidden in one of two modes and lets the user change them. onCreate reads both
 * stored lists (the drawer's package string and the guest-mode components), builds the grid's
 * adapter over shownApps, then fills shownApps through loadShownApps, which filters every
 * installed app by the list for the current mode. Picks come back through onActivityResult:
 * request 33 replaces the package string, request 69 replaces the component list. Either one is
 * saved to preferences and shownApps is rebuilt, so the grid always follows what was just stored.
 */
package com.norlatra.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import app.prefs.LauncherPrefs;
import com.foldlauncher.launcher.R;

import java.util.ArrayList;

/**
 * The hidden apps screen. Mode 1001 shows the apps hidden from the drawer (a tap starts one) and
 * lets the user pick which apps to hide; mode 1002 does the same for the apps hidden in guest mode.
 * Hidden drawer apps are stored in "pref_hide_apps" as package names, each followed by ';';
 * guest-mode ones in "pref_common_set_hidden_apps_for_guest_mode" as flattened components.
 */
public class HideAppsShowActivity extends BaseCompatActivity implements AdapterView.OnItemClickListener {
    public static final String EXTRA_MODE = "extra_hide_apps_mode";
    public static final String PREF_NOTICE_SHOWN = "pref_hide_apps_notice_shown";
    public static final String PREF_GUEST_MODE_APPS = "pref_common_set_hidden_apps_for_guest_mode";

    public int mode;
    public String hiddenApps;
    public ArrayList selectedApps;
    public final ArrayList shownApps = new ArrayList();
    public BaseAdapter gridAdapter;

    public static void start(Activity activity, int mode) {
        Intent intent = new Intent(activity, HideAppsShowActivity.class);
        intent.putExtra(EXTRA_MODE, mode);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hide_apps_show);
        // An intent without the extra opens the drawer mode, 1001.
        mode = getIntent().getIntExtra(EXTRA_MODE, 1001);
        hiddenApps = LauncherPrefs.getHideApps(this);
        // An empty string instead of null keeps the contains test in loadShownApps working when
        // nothing has been hidden yet.
        if (hiddenApps == null) {
            hiddenApps = "";
        }
        selectedApps = new ArrayList();
        String guestApps = LauncherPrefs.getGuestModeHiddenApps(this);
        // A stored "a/.A;b/.B;" splits into two entries; split drops the trailing empty one. An
        // empty preference gives one empty string, which unflattens to null and is skipped.
        for (String flat : (guestApps == null ? "" : guestApps).split(";")) {
            ComponentName component = ComponentName.unflattenFromString(flat);
            if (component != null) {
                selectedApps.add(component);
            }
        }
        GridView grid = (GridView) findViewById(R.id.hidden_apps_grid);
        // The adapter must exist before loadShownApps runs, since that method calls
        // notifyDataSetChanged on it.
        gridAdapter = new HiddenAppsAdapter();
        grid.setAdapter(gridAdapter);
        grid.setOnItemClickListener(this);
        bindAddButton();
        loadShownApps();
    }

    /** The first pick shows a notice (mode 1 of HideAppsClickListener); later ones open the picker. */
    public void bindAddButton() {
        // In guest mode the notice is never offered; in drawer mode it is offered until the
        // preference flag is true.
        boolean noticeShown = mode != 1001
                || PreferenceManager.getDefaultSharedPreferences(this).getBoolean(PREF_NOTICE_SHOWN, false);
        findViewById(R.id.hide_apps_add).setOnClickListener(new HideAppsClickListener(this, noticeShown ? 0 : 1));
    }

    public void loadShownApps() {
        shownApps.clear();
        for (Object item : LoadAppsTask.loadAllApps(this)) {
            ComponentName component = ((AppInfo) item).componentName;
            // Wrapping both sides in ';' matches whole entries only: with "com.a;com.ab;" the
            // search ";com.a;" finds com.a, and a package such as "com.a" is not matched just
            // because "com.ab" starts with it.
            boolean shown = mode == 1001 ? (";" + hiddenApps).contains(";" + component.getPackageName() + ";")
                    : selectedApps.contains(component);
            if (shown) {
                shownApps.add(item);
            }
        }
        gridAdapter.notifyDataSetChanged();
        findViewById(R.id.hidden_apps_empty).setVisibility(shownApps.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves both the stored lists and the grid unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        if (requestCode == 33) {
            String packages = data.getStringExtra(ChoseAppsActivity.EXTRA_SELECTED_PKG);
            // The picker's string replaces the whole list. It is kept in the same ';'-terminated
            // form that loadShownApps searches.
            hiddenApps = packages == null ? "" : packages;
            editor.putString("pref_hide_apps", hiddenApps).commit();
            // The drawer follows the preference; the launcher is told as well.
            sendBroadcast(new Intent("com.norlatra.launcher.ACTION_HIDE_APPS_CHANGE").setPackage(getPackageName()));
        } else if (requestCode == 69) {
            ArrayList<ComponentName> picked = data.getParcelableArrayListExtra(ChoseAppsActivity.RESULT_APPS);
            selectedApps = picked == null ? new ArrayList() : picked;
            StringBuilder value = new StringBuilder();
            for (Object c : selectedApps) {
                // Writes each component flattened with a trailing ';', the same format onCreate
                // splits on.
                value.append(((ComponentName) c).flattenToString()).append(';');
            }
            editor.putString(PREF_GUEST_MODE_APPS, value.toString()).commit();
        } else {
            // Results of other requests return before the grid is reloaded.
            return;
        }
        loadShownApps();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes shownApps, the same list the adapter shows.
        AppEntry.startApp(this, (AppInfo) shownApps.get(position));
    }

    /** Icons of the shown apps. */
    public final class HiddenAppsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return shownApps.size();
        }

        @Override
        public Object getItem(int position) {
            return shownApps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A recycled PagedViewIcon is refilled. Any other view is replaced with a new icon.
            PagedViewIcon icon = view instanceof PagedViewIcon ? (PagedViewIcon) view
                    : new PagedViewIcon(HideAppsShowActivity.this, null);
            icon.iconSize = getResources().getDimensionPixelSize(R.dimen.app_icon_size);
            icon.applyIcon((AppInfo) shownApps.get(position), null);
            return icon;
        }
    }
}
