/*
 * Runs one of several unrelated deferred actions chosen by kind, so a single Runnable type can be
 * posted to handlers, executors or views. Each case casts payload and target to the types it
 * expects, so pairing a kind with the wrong objects fails with ClassCastException at run time. The
 * same instance may run more than once, since the theme case reposts itself.
 */
package app.launcher.tasks;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.preference.Preference;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import app.billing.BillingManager;
import app.billing.PurchaseResponseListener;
import app.device.StringListener;
import app.lru.MultiTypeHolder;
import app.lru.PoolHelper;
import app.storage.IconStore;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.g;
import com.android.billingclient.api.w_2;
import com.android.billingclient.api.y_2;
import com.da.config.activity.AppRecommendActivity;
import com.da.config.view.MediaView;
import com.norlatra.blurfilter.TeachingView;
import com.norlatra.launcher.setting.fragment.LauncherSettingFragment;
import com.norlatra.launcher.widget.weather.WeatherCfgBean;
import com.norlatra.launcher.widget.weather.WeatherConfigActivity;
import com.google.android.gms.internal.play_billing.zzai;
import com.google.android.gms.internal.play_billing.zzb;
import com.welrovan.lib.theme.ThemeInstalledView;
import com.material.widget.ClickDebouncer;

import databinding.WeatherConfigBinding;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import recommend.RecommendApp;
import recommend.RecommendLauncher;
import prefs.PrefEditorHelper;
import theme.ThemeItem;
import wallpaper.WallpaperUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Future;

public final class ActionTask implements Runnable {
    /**
     * Selects the branch in run(). Any value without its own case, including negatives and 15 and
     * above, takes the default TeachingView branch.
     */
    public final int kind;
    public Object payload;
    public final Object target;

    public ActionTask(int kind, Object payload, Object target) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Fills the same fields as the three-argument constructor, but takes target and payload in
     * swapped argument order. The boolean is ignored and only selects this overload.
     */
    public ActionTask(int kind, Object target, Object payload, boolean unused) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                WeatherConfigActivity weatherConfigActivity = (WeatherConfigActivity) this.target;
                WeatherConfigBinding binding = weatherConfigActivity.getBinding();
                WeatherCfgBean weatherCfgBean = weatherConfigActivity.selectedBean;
                binding.weatherPreview.applyConfig(weatherCfgBean);
                return;
            case 1:
                // Cases 1, 2, 3 and 5 share one shape: they call j on the payload with w_2.a(24,
                // n, y_2.l), where n is 8, 9, 7 or 3 respectively. They then report y_2.l to the
                // target, except case 5.
                a_2 billingClient = (a_2) this.payload;
                billingClient.getClass();
                g result = y_2.l;
                billingClient.j(w_2.a(24, 8, result));
                ((IconStore) this.target).onPurchasesUpdated(result, null);
                return;
            case 2:
                a_2 billingClient2 = (a_2) this.payload;
                billingClient2.getClass();
                g result2 = y_2.l;
                billingClient2.j(w_2.a(24, 9, result2));
                zzai emptyList = zzai.zzk();
                ((PurchaseResponseListener) this.target).onQueryResult(result2, emptyList);
                return;
            case 3:
                a_2 billingClient3 = (a_2) this.payload;
                billingClient3.getClass();
                g result3 = y_2.l;
                billingClient3.j(w_2.a(24, 7, result3));
                ((MultiTypeHolder) this.target).onPurchasesUpdated(result3, new ArrayList());
                return;
            case 4:
                a_2 billingClient4 = (a_2) this.payload;
                g result4 = (g) this.target;
                // The listener is read from billingClient4.d.c_3 on each run. When it is null,
                // nothing is delivered and zzb.zzk is called with the tag and message instead.
                if (((BillingManager) billingClient4.d.c_3) != null) {
                    ((BillingManager) billingClient4.d.c_3).validatePurchases(result4, null);
                    return;
                } else {
                    zzb.zzk("BillingClient", "No valid listener is set in BroadcastManager");
                    return;
                }
            case 5:
                a_2 billingClient5 = (a_2) this.payload;
                billingClient5.getClass();
                billingClient5.j(w_2.a(24, 3, y_2.l));
                ((PoolHelper) this.target).getClass();
                return;
            case 6:
                Future future = (Future) this.payload;
                // A future that has already finished or been cancelled is left alone, so the
                // timeout action fires only for work still running.
                if (future.isDone() || future.isCancelled()) {
                    return;
                }
                // cancel(true) allows the running thread to be interrupted. The optional target
                // Runnable then runs on this same thread.
                future.cancel(true);
                zzb.zzk("BillingClient", "Async task is taking too long, cancel it!");
                Runnable runnable = (Runnable) this.target;
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
            case 7:
                ((LauncherSettingFragment) this.target).defaultLauncherPref.setOnPreferenceChangeListener((Preference.OnPreferenceChangeListener) this.payload);
                return;
            case 8:
                ClickDebouncer clickHelper = (ClickDebouncer) this.target;
                // pending is cleared before the listener is called, so the debouncer already reads
                // as idle while onClick runs.
                clickHelper.pending = false;
                View view = (View) this.payload;
                View.OnClickListener onClickListener = clickHelper.listener;
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
                return;
            case 9: {
                // Runs in two passes on one instance. The first pass sets the theme's wallpaper
                // and reposts itself 500 ms later. The second pass applies the theme. A first pass
                // that skips the wallpaper step falls straight through to applying the theme.
                ThemeItem themeItem = (ThemeItem) this.payload;
                String packageName = themeItem.packageName;
                ThemeInstalledView themeView = (ThemeInstalledView) this.target;
                applyWallpaper:
                {
                    try {
                        // Flag 2 is Context.CONTEXT_IGNORE_SECURITY. A missing package throws
                        // NameNotFoundException, which the catch turns into skipping the wallpaper
                        // step.
                        Resources resources = themeView.context.createPackageContext(packageName, 2).getResources();
                        int identifier = resources.getIdentifier("theme_wallpaper", "string", packageName);
                        // getIdentifier returns 0 for an absent name, so a package with no
                        // theme_wallpaper string keeps the current wallpaper.
                        if (identifier <= 0) {
                            break applyWallpaper;
                        }
                        // The string's value is used as a drawable name in the same package; for
                        // example, a value of bg_main looks up drawable bg_main.
                        int drawableId = resources.getIdentifier(resources.getString(identifier), "drawable", packageName);
                        // A true wallpaperPending marks the rerun after the wallpaper was set.
                        // Skipping here stops the wallpaper from being set twice and the task from
                        // reposting forever.
                        if (drawableId <= 0 || themeView.wallpaperPending) {
                            break applyWallpaper;
                        }
                        WallpaperUtils.setWallpaperFromResource(themeView.getContext().getApplicationContext(), resources, drawableId);
                    } catch (Exception e) {
                        e.printStackTrace();
                        break applyWallpaper;
                    }
                    // Run again after the wallpaper has been set, then apply the theme itself
                    themeView.wallpaperPending = true;
                    themeView.postDelayed(this, 500L);
                    return;
                }
                // Reset so that the next theme applied starts again with the wallpaper step.
                themeView.wallpaperPending = false;
                try {
                    // With no current theme recorded, nothing is broadcast, saved or unmarked;
                    // only the list refresh below runs.
                    if (themeView.currentThemePackage != null) {
                        // Reapplying the package that is already current skips the broadcast and
                        // preference writes, but the item is still reselected.
                        if (!themeView.currentThemePackage.equals(themeItem.packageName)) {
                            Intent intent = new Intent("ACTION_APPLY_THEME");
                            intent.setPackage(themeView.context.getPackageName());
                            intent.putExtra("EXTRA_THEME_PKG", themeItem.packageName);
                            intent.putExtra("EXTRA_THEME_NAME", themeItem.name);
                            themeView.context.sendBroadcast(intent);
                            Context context = themeView.context;
                            // Clears theme_file_name and stores the package and name, each through
                            // its own putString call on the app's preference file.
                            PrefEditorHelper.getInstance(context).putString(PrefEditorHelper.getPrefsName(context), "theme_file_name", "");
                            PrefEditorHelper.getInstance(context).putString(PrefEditorHelper.getPrefsName(context), "pref_theme_package_name", themeItem.packageName);
                            PrefEditorHelper.getInstance(context).putString(PrefEditorHelper.getPrefsName(context), "theme_name", themeItem.name);
                        }
                        HashMap themeIndexMap = themeView.themeIndexMap;
                        int index;
                        // A package missing from themeIndexMap is searched for by package name.
                        if (themeIndexMap.get(themeView.currentThemePackage) != null) {
                            index = (Integer) themeIndexMap.get(themeView.currentThemePackage);
                        } else {
                            // Integer.MAX_VALUE is never below themes.size(), so this forces the
                            // linear search below.
                            index = Integer.MAX_VALUE;
                        }
                        ArrayList themes = themeView.themes;
                        // Unmark the previously applied theme
                        if (themes.size() <= index) {
                            for (int j = 0; j < themes.size(); j++) {
                                if (TextUtils.equals(themeView.currentThemePackage, ((ThemeItem) themes.get(j)).packageName)) {
                                    ((ThemeItem) themes.get(j)).selected = false;
                                    break;
                                }
                            }
                        } else {
                            ((ThemeItem) themes.get(index)).selected = false;
                        }
                        themeView.currentThemePackage = themeItem.packageName;
                        themeItem.selected = true;
                    }
                } catch (Exception e) {
                    // ignored, the list is refreshed anyway
                }
                // Sits after the try, so the list refreshes even when applying the theme threw.
                themeView.updateList();
                return;
            }
            case 10:
                ((SharedPreferences.Editor) this.payload).remove((String) this.target).commit();
                return;
            case 11:
                ((Runnable) this.payload).run();
                StringListener stringListener = (StringListener) this.target;
                if (stringListener != null) {
                    stringListener.onResult("");
                    return;
                }
                return;
            case 12:
                // Left out of the build: l8.i_2 is coroutines' LimitedDispatcher with its internal C() and
                // dispatcher field, which the served coroutines 1.6.4 lacks; nothing in the app reaches it (README).
                // // Run queued tasks, yielding back to the dispatcher after 16 of them
                // int count = 0;
                // while (true) {
                //     try {
                //         ((Runnable) this.payload).run();
                //     } catch (Throwable throwable) {
                //         CoroutineExceptionHandlerKt.handleCoroutineException(EmptyCoroutineContext.INSTANCE, throwable);
                //     }
                //     l8.i_2 owner = (l8.i_2) this.target;
                //     Runnable next = owner.C();
                //     if (next == null) {
                //         return;
                //     }
                //     this.payload = next;
                //     count++;
                //     // If the dispatcher reports that no dispatch is needed, the loop keeps going
                //     // past 16 without yielding.
                //     if (count >= 16 && owner.a.isDispatchNeeded(owner)) {
                //         owner.a.dispatch(owner, this);
                //         return;
                //     }
                // }
                return;
            case 13:
                AppRecommendActivity appRecommendActivity = (AppRecommendActivity) this.target;
                RecommendApp recommendApp = appRecommendActivity.recommendApp;
                // The Context comes from payload, not from the activity in target. The link is
                // parsed with Uri.parse and the label big_resource is passed unchanged.
                RecommendLauncher.open((Context) this.payload, Uri.parse(recommendApp.link), recommendApp.packageName, "big_resource");
                return;
            case 14:
                MultiTypeHolder multiTypeHolder = (MultiTypeHolder) this.target;
                File file = (File) this.payload;
                // Returns without effect when the activity is finishing or the file is null or no
                // longer exists.
                if (((AppRecommendActivity) multiTypeHolder.store).isFinishing() || file == null || !file.exists()) {
                    return;
                }
                String name = file.getName();
                // The extension checks are case-sensitive: photo.PNG matches neither .png nor .gif
                // and goes to the video player.
                if (name.endsWith(".png")) {
                    ((AppRecommendActivity) multiTypeHolder.store).mediaView.showImage(file);
                    return;
                }
                if (name.endsWith(".gif")) {
                    ((AppRecommendActivity) multiTypeHolder.store).mediaView.showGif(file);
                    return;
                }
                MediaView mediaView = ((AppRecommendActivity) multiTypeHolder.store).mediaView;
                mediaView.getClass();
                if (file.exists()) {
                    // Any other file is played as video: the path is set, the view made visible
                    // and playback started.
                    mediaView.videoView.setVideoPath(file.getAbsolutePath());
                    mediaView.videoView.setVisibility(View.VISIBLE);
                    mediaView.videoView.start();
                    return;
                }
                return;
            default:
                TeachingView teachingView = (TeachingView) this.target;
                DisplayMetrics displayMetrics = (DisplayMetrics) this.payload;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) teachingView.lineView.getLayoutParams();
                // The line spans from the hand's vertical offset to 80 dp. With density 2.0 and
                // translationY −40, |−40 − 160| = 200 px. abs keeps the height non-negative
                // whichever side the hand is on.
                layoutParams.height = (int) Math.abs(teachingView.handView.getTranslationY() - (displayMetrics.density * 80.0f));
                teachingView.lineView.setLayoutParams(layoutParams);
                return;
        }
    }
}
