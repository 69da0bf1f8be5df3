package com.norlatra.launcher.setting.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.Preference;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.norlatra.launcher.LauncherApplication;
import com.norlatra.launcher.LauncherFlags;
import com.norlatra.launcher.setting.pref.CheckBoxPreference;
import com.norlatra.launcher.setting.pref.CommonSecurityAndPrivacyPrefActivity;
import com.norlatra.launcher.setting.pref.SettingsActivity;
import com.foldlauncher.launcher.R;
import com.liblauncher.launcherguide.BringToFrontActivity;
import app.launcher.tasks.ActionTask;

public class LauncherSettingFragment extends SettingsHolder {

    public static final int NO_VALUE = 0;

    public boolean needsSummaryRefresh = true;
    public CheckBoxPreference defaultLauncherPref;
    public long lastBringToFrontTime;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == -1 && requestCode == 1102) {
            Context activity = getActivity();
            activity.startActivity(new Intent(activity, CommonSecurityAndPrivacyPrefActivity.class));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.preference_headers);

        defaultLauncherPref = (CheckBoxPreference) findPreference("pref_set_default_launcher");
        if (defaultLauncherPref != null) {
            defaultLauncherPref.setOnPreferenceChangeListener(new PrefChangeListener(this, 3));
        }

        Preference commonSecurityPrefView = findPreference("pref_common_security_and_privacy");
        if (commonSecurityPrefView != null) {
            commonSecurityPrefView.setOnPreferenceClickListener(new PrefActionClickListener(this, 0));
        }

        Preference rateUsView = findPreference("pref_rate");
        if (rateUsView != null) {
            rateUsView.setOnPreferenceClickListener(new PrefActionClickListener(this, 1));
        }

        Preference removeAdsView = findPreference("remove_ad");
        if (removeAdsView != null) {
            if (LauncherFlags.hideRemoveAd) {
                getPreferenceScreen().removePreference(removeAdsView);
            } else {
                if (LauncherFlags.isPrime) {
                    removeAdsView.setTitle(R.string.prime_key);
                    removeAdsView.setSummary(R.string.prime_remove_ad);
                }
                removeAdsView.setOnPreferenceClickListener(new PrefActionClickListener(this, 2));
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (needsSummaryRefresh && defaultLauncherPref != null) {
            Context context = mContext;
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            PackageManager pm = context.getPackageManager();
            ResolveInfo resolveInfo = pm.resolveActivity(intent, 0);
            String defaultLauncher = null;
            // Reset the summary color to its default
            int defaultColor = defaultLauncherPref.d;
            defaultLauncherPref.c = defaultColor;
            TextView summaryView = defaultLauncherPref.b;
            if (summaryView != null && defaultColor != 0) {
                summaryView.setTextColor(defaultColor);
            }
            // resolveInfo is null when no HOME activity resolves.
            if (resolveInfo == null || resolveInfo.activityInfo == null) {
                // No default selection
            } else if (resolveInfo.activityInfo.packageName.equals("android")) {
                defaultLauncher = getString(R.string.more_no_default_selected);
                int noDefaultColor = getResources().getColor(R.color.setting_no_default_summary);
                if (defaultLauncherPref.c != noDefaultColor) {
                    defaultLauncherPref.c = noDefaultColor;
                }
                TextView noDefaultSummaryView = defaultLauncherPref.b;
                if (noDefaultSummaryView != null) {
                    noDefaultSummaryView.setTextColor(defaultLauncherPref.c);
                }
            } else {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                ApplicationInfo applicationInfo = activityInfo.applicationInfo;
                defaultLauncher = SettingsActivity.resolveLauncherLabel(mContext,
                        applicationInfo.packageName,
                        applicationInfo.className,
                        activityInfo.packageName,
                        activityInfo.name);
            }
            defaultLauncherPref.setSummary(defaultLauncher);
            Preference.OnPreferenceChangeListener changeListener = defaultLauncherPref.getOnPreferenceChangeListener();
            defaultLauncherPref.setOnPreferenceChangeListener(null);
            defaultLauncherPref.setChecked(getResources().getString(R.string.application_name).equals(defaultLauncher));
            Window window = getActivity().getWindow();
            if (!(window == null || window.getDecorView() == null)) {
                window.getDecorView().postDelayed(new ActionTask(7, this, changeListener, false), 500);
            }
            needsSummaryRefresh = false;
        }
        if (System.currentTimeMillis() - lastBringToFrontTime > 1000) {
            Context context = getActivity();
            Intent guideIntent = new Intent(context, BringToFrontActivity.class);
            guideIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(guideIntent);
            } catch (Exception e) {
            }
            lastBringToFrontTime = System.currentTimeMillis();
        }
        Preference drawerView = findPreference("drawer");
        if (drawerView != null) {
            drawerView.setEnabled(!LauncherApplication.disableAllApps);
        }
    }

    @Override
    public final String getTitle() {
        return getResources().getString(R.string.shortcut_settings);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((ListView) view.findViewById(android.R.id.list)).setDivider(new ColorDrawable(0));
    }
}
