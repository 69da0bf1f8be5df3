/*
 * Handles three kinds of click in the drawer group app picker, chosen by archiver. Value 0 flips
 * the keep-apps checkbox, 1 saves the group and closes, and any other value just closes. Saving
 * first stores the selected apps in the groups store, which is created on first use. It then
 * rewrites the group list that LauncherPrefs keeps as a ';'-joined string. Any exception during
 * saving is printed, and the activity finishes either way.
 */
package com.norlatra.launcher;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import app.prefs.LauncherPrefs;
import app.storage.IconStore;

public final class GroupSelectClickListener implements View.OnClickListener {
    public final AppsDrawerGroupSelectAppsActivity activity;

    public final int archiver;

    public GroupSelectClickListener(AppsDrawerGroupSelectAppsActivity activity, int clicklistener) {
        this.archiver = clicklistener;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (archiver) {
            case 0:
                AppsDrawerGroupSelectAppsActivity grpupSelectAppsActivity = this.activity;
                // With no checkbox the click does nothing.
                if (grpupSelectAppsActivity.keepAppsCheckBox != null) {
                    grpupSelectAppsActivity.keepAppsCheckBox
                            .setChecked(!grpupSelectAppsActivity.keepAppsCheckBox.isChecked());
                    return;
                }
                return;

            case 1:
                AppsDrawerGroupSelectAppsActivity groupSelectAppsActivity = this.activity;
                try {
                    if (groupSelectAppsActivity.dataSource == null) {
                        groupSelectAppsActivity.dataSource = IconStore.getGroupsStore(groupSelectAppsActivity);
                    }
                    groupSelectAppsActivity.dataSource.saveGroup
                            (groupSelectAppsActivity.groupId,
                                    groupSelectAppsActivity.selectedApps);
                    // Each group is stored as four ";"-separated fields: id, name, has apps, keep apps.
                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.append(groupSelectAppsActivity.groupId);
                    stringBuffer.append(";");
                    stringBuffer.append(groupSelectAppsActivity.groupNameEdit.getText());
                    stringBuffer.append(";");
                    // Three selected apps give 1 here; none gives 0.
                    stringBuffer.append(groupSelectAppsActivity.selectedApps.size() != 0 ? 1 : 0);
                    stringBuffer.append(";");
                    // A null checkbox throws here and lands in the catch, so the result is never
                    // set.
                    stringBuffer.append(groupSelectAppsActivity.keepAppsCheckBox.isChecked() ? 1 : 0);
                    stringBuffer.append(";");
                    StringBuffer stringBuffer2 = new StringBuffer();
                    String[] split = LauncherPrefs.getDrawerGroups(groupSelectAppsActivity).split(";");
                    // Records are read four fields at a time. Only the record whose id matches is
                    // replaced; the others are copied field by field, and if no id matches,
                    // nothing new is appended. Example with id b: a;Work;1;0;b;Games;0;1; keeps
                    // the a record and swaps in the freshly built b record.
                    for (int i1 = 0; i1 < split.length; i1 += 4) {
                        if (TextUtils.equals(split[i1], groupSelectAppsActivity.groupId)) {
                            stringBuffer2.append(stringBuffer.toString());
                        } else {
                            stringBuffer2.append(split[i1]);
                            stringBuffer2.append(";");
                            stringBuffer2.append(split[i1 + 1]);
                            stringBuffer2.append(";");
                            stringBuffer2.append(split[i1 + 2]);
                            stringBuffer2.append(";");
                            stringBuffer2.append(split[i1 + 3]);
                            stringBuffer2.append(";");
                        }
                    }
                    LauncherPrefs.setDrawerGroups(groupSelectAppsActivity, stringBuffer2.toString());
                    // RESULT_OK is set only after both writes succeed.
                    groupSelectAppsActivity.setResult(Activity.RESULT_OK);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                groupSelectAppsActivity.finish();
                return;
            default:
                this.activity.finish();
                return;
        }
    }
}
