/*
 * Lists the app-drawer groups: a built-in all-apps entry, then groups parsed from a
 * semicolon-separated string in LauncherPrefs. Tapping an editable group opens
 * AppsDrawerGroupSelectAppsActivity with its id, name and keep-apps flag. Tapping a non-editable
 * one only shows a toast. A successful result reloads the same groups list and notifies the
 * adapter.
 */
package com.norlatra.launcher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import app.prefs.LauncherPrefs;
import app.adapter.AppListAdapter;
import com.foldlauncher.launcher.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class AppsDrawerGroupsActivity extends BaseCompatActivity implements AdapterView.OnItemClickListener {

    public AppListAdapter groupAdapter;
    public LayoutInflater layoutInflater;
    public ArrayList groups;

    public static final int DEFAULT_MODE = 0;
    private static final int REQUEST_CODE = 1001;

    public final void onItemClick(AdapterView parent, View v, int position, long l) {
        // The position indexes groups directly, so the adapter must show the groups in this order.
        AppGroup app = (AppGroup) groups.get(position);

        if (app.editable) {
            Intent groupEdit = new Intent(this, AppsDrawerGroupSelectAppsActivity.class);
            groupEdit.putExtra("extra_group_id", app.id);
            groupEdit.putExtra("extra_group_name", app.name);
            groupEdit.putExtra("extra_group_is_keepapps", app.keepApps);

            try {
                startActivityForResult(groupEdit, REQUEST_CODE);
            } catch (Exception e) {
                groupEdit.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityForResult(groupEdit, REQUEST_CODE);
            }
        } else {
            Toast.makeText(this, R.string.drawer_groups_toast, Toast.LENGTH_SHORT).show();
        }
    }

    public final void loadGroups() {
        // The list is refilled in place, so existing references to it see the reloaded groups.
        if (groups == null) {
            groups = new ArrayList();
        } else {
            groups.clear();
        }
        // The built-in entry is added before any stored group, so it always sits at position 0.
        groups.add(new AppGroup("APPS", getString(R.string.all_apps_button_label), 1, 1, false));
        String groupsString = LauncherPrefs.getDrawerGroups(this);
        if (groupsString != null && !groupsString.isEmpty()) {
            String[] splitString = groupsString.split(";");
            // Records are flat groups of four fields: id;name;int;int. For example
            // "a;Work;1;0;b;Games;0;1" splits into 8 parts and gives two groups, while 7 parts
            // fail this check and drop every stored group, not just the last.
            if (splitString.length % 4 == 0) {
                for (int i = 0; i < splitString.length; i += 4) {
                    try {
                        if (splitString[i] != null && !splitString[i].isEmpty()) {
                            if (splitString[(i + 1)] != null && !splitString[(i + 1)].isEmpty()) {
                                if (splitString[(i + 2)] != null && !splitString[(i + 2)].isEmpty()) {
                                    if (splitString[(i + 3)] != null && !splitString[(i + 3)].isEmpty()) {
                                        // A record with any empty field is skipped, but the
                                        // records after it still parse.
                                        groups.add(new AppGroup(splitString[i], splitString[(i + 1)], Integer.parseInt(splitString[(i + 2)]), Integer.parseInt(splitString[(i + 3)]), true));
                                    }
                                }
                            }
                        }
                    } catch (NumberFormatException e) {
                    }
                }
            }
        }
    }

    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // -1 is Activity.RESULT_OK; a cancelled edit or another request code leaves the list as it
        // was.
        if ((resultCode == -1) && (requestCode == REQUEST_CODE) && (groupAdapter != null)) {
            loadGroups();
            groupAdapter.notifyDataSetChanged();
        }
    }

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.layoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        LayoutInflater layoutInflater = LayoutInflater.from(this);

        View contentView = layoutInflater.inflate(R.layout.activity_drawer_groups, null);
        ListView listView = (ListView) contentView.findViewById(R.id.groups_list);

        // Groups are loaded before the adapter is built, so its first draw already has every
        // entry.
        loadGroups();
        groupAdapter = new AppListAdapter(this, 2, this);
        listView.setAdapter(groupAdapter);
        listView.setOnItemClickListener(this);
        setContentView(contentView);
        setTitle(R.string.drawer_groups);
    }

    public final void onDestroy() {
        super.onDestroy();
    }

    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
