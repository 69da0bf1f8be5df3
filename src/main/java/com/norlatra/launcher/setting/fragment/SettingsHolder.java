/*
 * Base for the settings fragments that need a device profile. onCreate records the
 * trial-restriction flag, switches mContext to the application context and obtains the
 * DeviceProfile that the dialog listeners later edit. It reuses the profile cached in
 * LauncherAppState's profileHolder when one exists, and otherwise builds one from the default
 * display. It also sets thin list dividers and reports pause and resume to the analytics agent.
 */
package com.norlatra.launcher.setting.fragment;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.launcher.util.LauncherUtils;
import com.norlatra.launcher.DeviceProfile;
import com.norlatra.launcher.LauncherAppState;
import holders.InstanceHolder;
import com.umeng.analytics.MobclickAgent;

public class SettingsHolder extends BasePreFragment {
    protected boolean isCharge = false;
    protected DeviceProfile mProfile = null;

    public SettingsHolder() {
        // Goes through BasePreFragment's int constructor, which stores nothing.
        super(0);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // isCharge comes from LauncherUtils.isTrialRestricted for the host activity.
        this.isCharge = LauncherUtils.isTrialRestricted(getActivity());
        LauncherAppState appState = LauncherAppState.getInstance(getActivity());
        InstanceHolder holder = appState.profileHolder;
        // Replaces the activity context that super.onCreate stored with the application context,
        // so mContext no longer refers to the activity.
        this.mContext = getActivity().getApplicationContext();
        DeviceProfile profile;
        if (holder.value != null) {
            profile = (DeviceProfile) holder.value;
        } else {
            // No cached profile yet: build one from the current display.
            Point point = new Point();
            Point point2 = new Point();
            Point point3 = new Point();
            // Fixed 1x1 and 1000x1000 points are passed as the first two sizes, and Math.min on
            // each gives 1 and 1000. The real screen size and the metrics width and height follow.
            point.x = 1;
            point.y = 1;
            point2.x = 1000;
            point2.y = 1000;
            Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
            defaultDisplay.getRealSize(point3);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            defaultDisplay.getMetrics(displayMetrics);
            profile = appState.createProfile(this.mContext, Math.min(point.x, point.y), Math.min(point2.x, point2.y), point3.x, point3.y, displayMetrics.widthPixels, displayMetrics.heightPixels, false);
        }
        this.mProfile = profile;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        if (onCreateView != null) {
            ListView listView = (ListView) onCreateView.findViewById(android.R.id.list);
            if (listView != null) {
                // The divider height is set to 1 pixel after inflation and again on each resume.
                listView.setDividerHeight(1);
            }
        }
        return onCreateView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are forwarded to MobclickAgent as matching pairs.
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
        View view = getView();
        if (view != null) {
            ListView listView = (ListView) view.findViewById(android.R.id.list);
            if (listView != null) {
                listView.setDividerHeight(1);
            }
        }
    }
}
