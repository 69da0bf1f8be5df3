package com.norlatra.launcher.setting.pref;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.role.RoleManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.billing.BillingManager;
import app.billing.PurchaseCallback;
import app.launcher.util.LauncherUtils;
import app.settings.ToolbarTitleListener;
import backup.BackupSummaryUtil;
import common.BillingUtils;
import com.foldlauncher.launcher.R;
import com.liblauncher.launcherguide.GuideSetDefaultActivity;
import com.norlatra.launcher.Launcher;
import com.norlatra.launcher.setting.fragment.DelegatingPreClickListener;
import com.norlatra.launcher.setting.fragment.LauncherSettingFragment;
import com.norlatra.launcher.setting.fragment.SettingChangeListener;

import java.util.ArrayList;

/**
 * Hosts the framework preference pages: the root LauncherSettingFragment, and each page a
 * preference names with android:fragment, pushed on the back stack under its class name.
 */
public class SettingsActivity extends AppCompatActivity implements PreferenceFragment.OnPreferenceStartFragmentCallback, PurchaseCallback {
    public static final String ROOT_TAG = "SETTINGS_FRAGMENT";
    public static int sState;
    public static int sMode;
    public static int NO_VALUE;
    public static int requestCode;

    public boolean isPrime;
    public BillingManager purchaseHelper;
    private BroadcastReceiver purchaseFailReceiver;
    public String fragmentTag = ROOT_TAG;
    public Toolbar toolbar;

    public static void open(Launcher launcher) {
        launcher.startActivity(new Intent(launcher, SettingsActivity.class));
    }

    /**
     * Puts the prime gates in front of the preference's own listeners, once: the change gate on
     * every preference, the click gate on plain entries (the others change a value, which the
     * change gate already guards, so their own dialog is not doubled by the upgrade dialog).
     */
    public static void applyPreferenceLayout(Activity activity, Preference preference) {
        Preference.OnPreferenceClickListener click = preference.getOnPreferenceClickListener();
        if (preference.getClass() == Preference.class && !(click instanceof DelegatingPreClickListener && ((DelegatingPreClickListener) click).type == 1)) {
            preference.setOnPreferenceClickListener(new DelegatingPreClickListener(activity, click));
        }
        Preference.OnPreferenceChangeListener change = preference.getOnPreferenceChangeListener();
        if (!(change instanceof SettingChangeListener && ((SettingChangeListener) change).mode == 1)) {
            preference.setOnPreferenceChangeListener(new SettingChangeListener(activity, change));
        }
    }

    /**
     * The label of the home activity; this launcher answers with its own application name.
     */
    public static String resolveLauncherLabel(Context context, String appPkg, String appClassName, String actPkg, String actName) {
        if (TextUtils.equals(actPkg, context.getPackageName())) {
            return context.getString(R.string.application_name);
        }
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getActivityInfo(new ComponentName(actPkg, actName), 0).loadLabel(pm).toString();
        } catch (Exception e) {
            try {
                return pm.getApplicationInfo(appPkg, 0).loadLabel(pm).toString();
            } catch (Exception e2) {
                return appPkg;
            }
        }
    }

    /**
     * Asks the system to choose the home app: the home role request where there is one, else the
     * home settings, else the HOME chooser; the guide to picking this app shows over it.
     */
    public static void requestDefaultLauncher(Activity activity) {
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                RoleManager roleManager = activity.getSystemService(RoleManager.class);
                if (roleManager != null && roleManager.isRoleAvailable(RoleManager.ROLE_HOME) && !roleManager.isRoleHeld(RoleManager.ROLE_HOME)) {
                    activity.startActivityForResult(roleManager.createRequestRoleIntent(RoleManager.ROLE_HOME), 1201);
                    activity.startActivity(new Intent(activity, GuideSetDefaultActivity.class));
                    return;
                }
            } catch (Exception e) {
            }
        }
        try {
            activity.startActivity(new Intent(Settings.ACTION_HOME_SETTINGS));
        } catch (Exception e) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            activity.startActivity(Intent.createChooser(home, activity.getString(R.string.launcher_setting)));
        }
        activity.startActivity(new Intent(activity, GuideSetDefaultActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BackupSummaryUtil.dataDir = getApplicationInfo().dataDir;
        setContentView(R.layout.settings_activity);
        toolbar = findViewById(R.id.settings_toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        isPrime = LauncherUtils.isTrialRestricted(this);
        try {
            purchaseHelper = new BillingManager(this, this);
        } catch (Exception e) {
            purchaseHelper = null;
        }
        purchaseFailReceiver = BillingUtils.listenForPurchaseFail(this);
        FragmentManager fm = getFragmentManager();
        // The tag of the page on top is kept first, so the title listener after it finds it.
        fm.addOnBackStackChangedListener(() -> {
            int count = getFragmentManager().getBackStackEntryCount();
            fragmentTag = count > 0 ? getFragmentManager().getBackStackEntryAt(count - 1).getName() : ROOT_TAG;
        });
        fm.addOnBackStackChangedListener(new ToolbarTitleListener(this, 2));
        if (savedInstanceState == null) {
            fm.beginTransaction().replace(R.id.settings_container, new LauncherSettingFragment(), ROOT_TAG).commit();
            fm.executePendingTransactions();
            // A page named in the intent (AboutPreFragment.show from another screen) goes on top.
            String page = getIntent().getStringExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT);
            if (page != null) {
                fm.beginTransaction().replace(R.id.settings_container, Fragment.instantiate(this, page,
                        getIntent().getBundleExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT_ARGUMENTS)), page).addToBackStack(page).commit();
                fm.executePendingTransactions();
            }
        } else {
            int count = fm.getBackStackEntryCount();
            fragmentTag = count > 0 ? fm.getBackStackEntryAt(count - 1).getName() : ROOT_TAG;
        }
        new ToolbarTitleListener(this, 2).onBackStackChanged();
    }

    @Override
    public boolean onPreferenceStartFragment(PreferenceFragment caller, Preference pref) {
        Bundle args = pref.getExtras() != null ? new Bundle(pref.getExtras()) : new Bundle();
        CharSequence title = pref.getTitle();
        args.putString(":android:show_fragment_title", title == null ? null : title.toString());
        Fragment fragment = Fragment.instantiate(this, pref.getFragment(), args);
        String tag = pref.getFragment();
        getFragmentManager().beginTransaction().replace(R.id.settings_container, fragment, tag).addToBackStack(tag).commit();
        return true;
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(purchaseFailReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The lock screens are started from this activity; their results go on to the root page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment root = getFragmentManager().findFragmentByTag(ROOT_TAG);
        if (root != null) {
            root.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPurchasesUpdated(ArrayList purchases) {
        isPrime = LauncherUtils.isTrialRestricted(this);
    }

    @Override
    public void onBillingReady() {
    }
}
