/*
 * Runs one of four background jobs chosen by kind, keeping its inputs in three untyped fields
 * whose meaning depends on the kind. Kind 2 builds the default home layout: it applies preview
 * icon overlays, resolves dock apps from preferences, places them as hotseat and workspace
 * shortcuts and hands the result to the worker executor. Kind 1 fetches URL content for a
 * listener, kind 0 applies a weather config to a clock view, and any other kind shows an ad or
 * preloads an interstitial.
 */
package app.launcher.tasks;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;

import anim.AnimatorHolder;
import app.ads.BaseAd;
import app.dispatch.TaskRunnable2;
import app.device.StringListener;
import app.prefs.LauncherPrefs;
import calendar.util.AppUtil;
import collections.IntItemMap;
import com.android.billingclient.api.FlingToDeleteHelper;
import com.android.billingclient.api.AdManager;
import com.norlatra.launcher.AppInfo;
import com.norlatra.launcher.ComponentResolver;
import com.norlatra.launcher.DeviceProfile;
import com.norlatra.launcher.IconCache;
import com.norlatra.launcher.LauncherAppState;
import com.norlatra.launcher.LauncherFlags;
import com.norlatra.launcher.LauncherProvider;
import com.norlatra.launcher.ShortcutInfoTag;
import com.norlatra.launcher.widget.weather.WeatherCfgBean;
import com.norlatra.launcher.widget.weather.WeatherDateClockView;
import com.gardera.launcher.util.Executors;
import defaults.DefaultLayoutHost;
import defaults.DefaultLayoutLoader;
import interstitial.InterstitialHelper;
import overlay.OverlayDefaults;
import adtiming.AdTimingConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class BackgroundTask implements Runnable {
    public final int kind;
    public Object first;
    public Object second;
    public Object third;

    /**
     * Kinds 0 and the default both use this constructor and read second as a KeyEvent.Callback
     * subtype: a WeatherDateClockView or an Activity.
     */
    public BackgroundTask(Object obj, KeyEvent.Callback callback, Object obj2, int kind) {
        this.kind = kind;
        this.first = obj;
        this.second = callback;
        this.third = obj2;
    }

    /**
     * Field order differs from parameter order: host goes to first, app state to second and loader
     * to third, matching the casts in case 2.
     */
    public BackgroundTask(DefaultLayoutLoader loader, DefaultLayoutHost host, LauncherAppState launcherAppState) {
        this.kind = 2;
        this.third = loader;
        this.first = host;
        this.second = launcherAppState;
    }

    /**
     * Kind 1 starts with every field null. The caller must set first to the URL string before run;
     * second and third may stay null.
     */
    public BackgroundTask() {
        this.kind = 1;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                WeatherDateClockView weatherDateClockView = (WeatherDateClockView) this.second;
                String label = weatherDateClockView.label;
                weatherDateClockView.getMeasuredWidth();
                weatherDateClockView.getMeasuredHeight();
                weatherDateClockView.applyConfig((WeatherCfgBean) this.third);
                return;
            case 1:
                String result = null;
                try {
                    Bundle bundle = (Bundle) this.second;
                    // A null Bundle is replaced and stored back in second, so the later
                    // second.toString() never sees null.
                    if (bundle == null) {
                        bundle = new Bundle();
                        this.second = bundle;
                    }
                    result = AppUtil.fetchUrlContent((String) this.first, bundle);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                this.second.toString();
                StringListener stringListener = (StringListener) this.third;
                if (stringListener != null) {
                    stringListener.onResult(result);
                    return;
                }
                return;
            case 2:
                FlingToDeleteHelper loadResult = new FlingToDeleteHelper(11);
                IconCache iconCache = ((LauncherAppState) LauncherAppState.INSTANCE.get((DefaultLayoutHost) this.first)).iconCache;
                // Overlays are applied while holding the icon cache's lock. The preview key falls
                // back to an empty JSON object.
                synchronized (iconCache) {
                    iconCache.applyOverlayPackages(LauncherFlags.getPrefs(iconCache.context).getString("theme_customization_overlay_packages_preview", "{}"), OverlayDefaults.DEFAULT, null);
                }
                DefaultLayoutLoader loader = (DefaultLayoutLoader) this.third;
                LauncherAppState launcherAppState = (LauncherAppState) this.second;
                Context context = loader.context;
                // Each dock preference is a semicolon-separated string, and only its first field
                // is kept: com.android.camera;com.android.camera.Camera gives com.android.camera.
                String[] split = LauncherPrefs.getDefaultMissedCallDock(context).split(";");
                String[] split2 = LauncherPrefs.getDefaultUnreadSmsDock(context).split(";");
                String[] split3 = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_more_missed_browser_dock_default", "com.android.browser;com.android.browser.BrowserActivity;").split(";");
                String[] split4 = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_more_missed_camera_dock_default", "com.android.camera;com.android.camera.Camera").split(";");
                ArrayList arrayList = new ArrayList();
                arrayList.add(split[0]);
                arrayList.add(split2[0]);
                arrayList.add(split3[0]);
                arrayList.add(split4[0]);
                ArrayList arrayList2 = new ArrayList();
                context.getPackageManager();
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    try {
                        // Each entry is resolved on its own, and only the first ResolveInfo is
                        // used. An exception is printed and the loop moves to the next entry.
                        List resolveInfos = ComponentResolver.resolve(context, (String) it.next());
                        if (resolveInfos.size() > 0) {
                            ResolveInfo resolveInfo = (ResolveInfo) resolveInfos.get(0);
                            // A resolved app whose package is com.android.chrome is left out.
                            if (!TextUtils.equals("com.android.chrome", resolveInfo.activityInfo.packageName)) {
                                arrayList2.add(new AppInfo(resolveInfo, launcherAppState.iconCache));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
                // Default apps are appended after the dock apps, so the dock apps take the first
                // positions.
                arrayList2.addAll(LauncherProvider.getDefaultApps(context, launcherAppState.iconCache));
                DeviceProfile deviceProfile = (DeviceProfile) launcherAppState.profileHolder.value;
                int cellCountX = (int) deviceProfile.numColumns;
                int cellCountY = (int) deviceProfile.numRows;
                // The first row goes to the hotseat, the rest fills the bottom rows of the workspace
                for (int i = 0; i < arrayList2.size(); i++) {
                    AppInfo appInfo = (AppInfo) arrayList2.get(i);
                    appInfo.getClass();
                    ShortcutInfoTag shortcutInfo2 = new ShortcutInfoTag(appInfo);
                    // Example with 5 columns and 6 rows: i = 3 becomes hotseat cell 3 with
                    // screenId 1003. i = 7 lands on workspace screen 1 at cellX 7 % 5 = 2 and
                    // cellY 7 / 5 + 3 = 4.
                    if (i < cellCountX) {
                        shortcutInfo2.container = -101L;
                        shortcutInfo2.cellX = i;
                        shortcutInfo2.cellY = 0;
                        shortcutInfo2.screenId = i + 1000;
                    } else {
                        shortcutInfo2.container = -100L;
                        shortcutInfo2.cellX = i % cellCountX;
                        shortcutInfo2.cellY = (i / cellCountX) + (cellCountY - 3);
                        shortcutInfo2.screenId = 1L;
                    }
                    ((IntItemMap) loadResult.d).put(i, shortcutInfo2);
                    ((ArrayList) loadResult.b).add(shortcutInfo2);
                }
                HashMap hashMap = new HashMap();
                // TaskRunnable2 kind 4 finishes the layout on the worker executor. It gets this
                // task, the host, the result and a new empty map.
                Executors.WORKER_EXECUTOR.execute(new TaskRunnable2(this, (DefaultLayoutHost) this.first, loadResult, hashMap, 4));
                return;
            default:
                Activity activity = (Activity) this.second;
                BaseAd ad = (BaseAd) this.first;
                // When an ad is present, an AnimatorHolder of kind 15 wrapping this task becomes
                // its listener, and the ad is shown in the container held in third.
                if (ad != null) {
                    ad.setListener(new AnimatorHolder(this, 15));
                    AdManager.getInstance(activity).show(ad, activity, (ViewGroup) this.third);
                } else {
                    InterstitialHelper.getInstance().getClass();
                    InterstitialHelper.preload();
                }
                // Called in both branches, including when no ad was shown.
                AdTimingConfig.onAdShown(activity);
                return;
        }
    }
}
