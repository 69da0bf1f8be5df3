/*
 * Edits one drawer group. The group id, name and keep-apps flag come from the launching intent and
 * fill the name field and checkbox. LoadAppsTask then loads apps into the AppListAdapter list. Row
 * taps reach ItemClick, which toggles component names in selectedApps. The done, cancel and
 * keep-apps row each get a GroupSelectClickListener told apart by an int code. onDestroy clears
 * and nulls the shared lists, so taps after that change nothing.
 */
package com.norlatra.launcher;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.storage.IconStore;
import app.adapter.AppListAdapter;
import com.foldlauncher.launcher.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class AppsDrawerGroupSelectAppsActivity extends BaseCompatActivity {

    public EditText groupNameEdit;
    public CheckBox keepAppsCheckBox;
    public ListView appListView;

    public String groupId;
    public ArrayList appList;
    public Drawable defaultIcon;
    public IconStore dataSource;
    public AppListAdapter groupAdapter;
    public ArrayList selectedApps;
    public LauncherModel launcherModel;

    /**
     * Toggles the tapped app's component in the selection, and the checkbox mirrors the result. The row
     * tag must be an AppInfo. Taps do nothing while selectedApps is null.
     */
    public void ItemClick(View v) {
        AppInfo appInfo = (AppInfo) v.getTag();
        CheckBox checkBox = (CheckBox) v.findViewById(R.id.mark);
        // The selection holds componentName, as it is saved and loaded as a ComponentName list
        // (IconStore.saveGroup).
        if (selectedApps != null) {
            if (selectedApps.contains(appInfo.componentName)) {
                selectedApps.remove(appInfo.componentName);
                checkBox.setChecked(false);
            } else {
                selectedApps.add(appInfo.componentName);
                checkBox.setChecked(true);
            }
        }
    }

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_drawer_group_select_apps);
        // These extra keys match the ones AppsDrawerGroupsActivity.onItemClick writes.
        groupId = getIntent().getStringExtra("extra_group_id");
        String groupName = getIntent().getStringExtra("extra_group_name");
        // The default of 1 means a missing extra leaves the keep-apps box checked.
        int isKeepapps = getIntent().getIntExtra("extra_group_is_keepapps", 1);

        groupNameEdit = (EditText) findViewById(R.id.group_edit);
        View reepappsView = findViewById(R.id.group_iskeepapps);
        keepAppsCheckBox = (CheckBox) findViewById(R.id.group_checkbox);
        appListView = (ListView) findViewById(R.id.group_applist);

        LauncherAppState app = LauncherAppState.getInstance(this);
        this.launcherModel = app.model;
        this.defaultIcon = app.iconCache.getDefaultIcon();

        setTitle(groupName);
        groupNameEdit.setText(groupName);
        keepAppsCheckBox.setChecked(isKeepapps == 1);

        LinearLayout buttonLayout = (LinearLayout) findViewById(R.id.button_layout);
        buttonLayout.setVisibility(View.VISIBLE);
        Button ok = (Button) findViewById(R.id.done);
        // One listener class serves all three controls; the second argument, 1, 2 or 0, picks
        // which action it runs.
        ok.setOnClickListener(new GroupSelectClickListener(this, 1));
        Button cancel = (Button) findViewById(R.id.cancel);
        cancel.setOnClickListener(new GroupSelectClickListener(this, 2));
        reepappsView.setOnClickListener(new GroupSelectClickListener(this, 0));

        groupAdapter = new AppListAdapter(this);
        appListView.setAdapter(groupAdapter);

        // The adapter is attached before loading starts, so the list shows whatever the task has
        // supplied so far.
        new LoadAppsTask(this, 0).execute(new Integer[0]);
    }

    public final void onDestroy() {
        super.onDestroy();
        // Clearing before dropping the reference also empties the list for any other object still
        // holding it.
        if (appList != null) appList.clear();
        appList = null;
        defaultIcon = null;
        dataSource = null;
        if (selectedApps != null) selectedApps.clear();
        selectedApps = null;
    }

    public final void onPause() {
        super.onPause();
        // The MobclickAgent pause and resume calls are paired across onPause and onResume for
        // session tracking.
        MobclickAgent.onPause(this);
    }

    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public final void onStart() {
        super.onStart();
    }

    public final void onStop() {
        super.onStop();
    }
}
