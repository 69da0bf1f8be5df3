/*
 * Runs one of many unrelated small jobs picked by an integer code. The constructor stores a target
 * object and a code, and run() switches on the code, casts the target to the class that branch
 * expects and works on it. A target of the wrong class fails with ClassCastException at the cast,
 * and any code without its own case falls to the default branch, which treats the target as a grid
 * animation holder. Several branches are animation frames that compute progress from
 * SystemClock.uptimeMillis() and schedule the next frame about 16 ms ahead while the animation
 * runs. Others read files, query installed packages or block on image loads.
 */
package app.ui.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.RotateAnimation;

import app.search.ui.TopSitesHolder;

import com.android.billingclient.api.v_2;
import com.android.billingclient.api.w_2;
import com.android.billingclient.api.y_2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.example.search.SearchActivity;
import com.example.search.view.RippleView;
import com.facebook.ads.MediaView;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;
import com.norlatra.launcher.PagedView;
import com.norlatra.launcher.allapps.AllAppsTransitionController;
import com.norlatra.launcher.appselect.SimpleAllAppsView;
import com.norlatra.launcher.locker.ChooseLockPattern;
import com.norlatra.launcher.locker.FingerprintHelper;
import com.norlatra.launcher.locker.UnlockPatternActivity;
import com.norlatra.switchwidget.util.DraggableGridView;
import com.foldlauncher.launcher.R;
import com.welrovan.lib.theme.ThemeTabActivity;
import com.welrovan.lib.theme.WallpaperCropperActivity;
import com.welrovan.lib.theme.WallpaperLocalView;
import com.liblauncher.launcherguide.GuideSetDefaultActivity;
import com.liblauncher.launcherguide.GuideSetDefaultView;
import com.material.widget.Switch;
import com.umeng.analytics.MobclickAgent;
import com.weather.widget.LiuDigtalClock7;
import com.weather.widget.LongPressTask;
import com.weather.widget.WidgetWeatherActivity;
import com.weather.widget.WeatherIcons;
import com.weather.widget.WeatherInfo;
import com.weather.widget.WeatherQuery;
import com.weather.widget.views.SVGImageView;
import com.widgetbox.lib.randomwallpaper.RandomWallpaperWidgetView;

import calendar.util.AppUtil;

import app.device.DeviceFlags;

import common.BillingUtils;

import drawable.AnimatedStateDrawable;
import drawable.FadeDrawable;
import drawable.RippleEffectDrawable;

import grid.GridAnimationHolder;

import guide.GuideAnimationHolder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import app.lru.MultiTypeHolder;
import theme.ThemeItem;
import app.listeners.DialogHolder;
import app.tasks.BlurWallpaperTask;

/**
 * Both fields are final, so one instance can be posted or scheduled many times and always does the
 * same job on the same target.
 */
public final class UiTask implements Runnable {
    /**
     * Selects the branch in run(); the same value must match the class of target.
     */
    public final int type;
    /**
     * Cast inside run() to the class the chosen branch needs, so it is typed as Object here.
     */
    public final Object target;

    public UiTask(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        // Used only by the default branch, as the counter of its second loop, which therefore
        // starts at child 0.
        int i = 0;
        String content;
        File file;
        switch (type) {
            // getInstance is called only for its side effect and its result is dropped; any
            // exception is printed and swallowed so the task still ends normally.
            case 0:
                try {
                    prefs.PrefEditorHelper.getInstance((Context) target);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1: {
                // The holder carries a Context in value, used to locate the file, and the
                // SearchActivity to update in store.
                MultiTypeHolder holder = (MultiTypeHolder) target;
                file = AppUtil.getSearchFile((Context) holder.value, "HotWord.txt");
                content = null;
                // When no file is found, content stays null; TextUtils.isEmpty treats null and ""
                // the same, so a missing file and an empty file both hide the hot-word section.
                if (file != null) {
                    content = AppUtil.readFileToString(file);
                }
                SearchActivity searchActivity = (SearchActivity) holder.store;
                if (TextUtils.isEmpty(content)) {
                    searchActivity.hotWordsBinding.content.setVisibility(View.GONE);
                    return;
                }
                // The section is shown only when the file has text, and the parsed list replaces
                // hotWords before showHotWords draws it.
                searchActivity.hotWordsBinding.content.setVisibility(View.VISIBLE);
                searchActivity.hotWords = AppUtil.parseHotWords(content);
                searchActivity.showHotWords();
                return;
            }
            case 2: {
                TopSitesHolder holder2 = (TopSitesHolder) target;
                // Same flow as the hot-word branch, but the TopSitesHolder gives the activity
                // directly and the file is parsed into an app icon list.
                file = AppUtil.getSearchFile(holder2.activity, "TopSites.txt");
                content = null;
                if (file != null) {
                    content = AppUtil.readFileToString(file);
                }
                if (TextUtils.isEmpty(content)) {
                    holder2.activity.topSitesBinding.content.setVisibility(View.GONE);
                    return;
                }
                holder2.activity.topSitesBinding.content.setVisibility(View.VISIBLE);
                holder2.activity.topSites = AppUtil.parseAppIconList(content);
                // The adapter is given the same list object as topSites rather than a copy, and
                // notifyDataSetChanged makes it rebind every row.
                holder2.activity.topSitesAdapter.data = holder2.activity.topSites;
                holder2.activity.topSitesAdapter.notifyDataSetChanged();
                return;
            }
            case 3:
                ((Window) target).getDecorView().invalidate();
                return;
            case 4: {
                v_2 holder3 = (v_2) target;
                // Both fields are cleared before the two calls, so anything those calls read
                // already sees the reset values; the same value s goes to both.
                holder3.c.a = 0;
                holder3.c.g = null;
                com.android.billingclient.api.g s = y_2.l;
                holder3.c.j(w_2.a(24, 6, s));
                holder3.a(s);
                return;
            }
            case 5: {
                // Left out of the build: RequestManager.lifecycle is package-private in the served glide 4.12.0; nothing in the app reaches it (README).
                // RequestManager requestManager = (RequestManager) target;
                // requestManager.lifecycle.addListener(requestManager);
                return;
            }
            case 6: {
                MediaView mediaView = (MediaView) target;
                // Rebuilds the media view's backing API. Old child views and the old component API
                // are dropped, a new API is created from a loader bound to the constructor's
                // context, and it is attached before it is initialized with the saved constructor
                // params.
                mediaView.removeAllViews();
                mediaView.mAdComponentViewApi = null;
                mediaView.mMediaViewApi = DynamicLoaderFactory.makeLoader(mediaView.mConstructorParams.getContext()).createMediaViewApi();
                mediaView.attachAdComponentViewApi(mediaView.mMediaViewApi);
                mediaView.mMediaViewApi.initialize(mediaView.mConstructorParams, mediaView);
                return;
            }
            case 7:
                ((ChooseLockPattern) target).lockPatternView.clearPattern();
                return;
            case 8: {
                FingerprintHelper fingerprintHelper = (FingerprintHelper) target;
                // The static helper receives the helper instance together with the crypto object
                // kept in cryptoHolder.value.
                FingerprintHelper.authenticate(fingerprintHelper, (FingerprintManager.CryptoObject) fingerprintHelper.cryptoHolder.value);
                return;
            }
            case 9:
                ((UnlockPatternActivity) target).patternView.clearPattern();
                return;
            case 10: {
                Switch swt = (Switch) target;
                // Progress is elapsed time over duration, capped at 1. For example, with a
                // duration of 200 ms and 50 ms elapsed, progress is 0.25; once elapsed reaches the
                // duration it is exactly 1.0.
                float progress = Math.min(1.0f, ((float) (SystemClock.uptimeMillis() - swt.animStartTime)) / ((float) swt.animDuration));
                float interpolated = swt.interpolator.getInterpolation(progress);
                if (swt.animatingToOn) {
                    // Moving on, the thumb position comes from MathUtils.blend with the
                    // interpolated value. Moving off, startPosition shrinks toward 0, so a start
                    // of 0.8 at an interpolated 0.5 gives 0.4.
                    swt.thumbPosition = MathUtils.blend(1.0f, interpolated, swt.startPosition, interpolated);
                } else {
                    swt.thumbPosition = (1.0f - interpolated) * swt.startPosition;
                }
                // Because of the cap, the final frame lands exactly on 1.0, and that is when the
                // animation is stopped.
                if (progress == 1.0f) {
                    swt.stopAnimation();
                }
                // While still running, the next frame is posted 16 ms ahead, about 60 frames a
                // second. A view with no handler, such as one detached from its window, stops the
                // animation instead of rescheduling.
                if (swt.running) {
                    if (swt.getHandler() != null) {
                        swt.getHandler().postAtTime(swt.updater, SystemClock.uptimeMillis() + 16);
                    } else {
                        swt.stopAnimation();
                    }
                }
                // The view is invalidated on every frame, the last one included, so the final
                // thumb position gets drawn.
                swt.invalidate();
                return;
            }
            case 11: {
                LongPressTask longPressTask = (LongPressTask) target;
                // Short-circuit order matters here: performLongClick is called only when the view
                // is still long-clickable, attached to a parent, in a focused window and not yet
                // handled. The performed flag then blocks a second firing.
                if (longPressTask.view.isLongClickable() && longPressTask.view.getParent() != null && longPressTask.view.hasWindowFocus() && !longPressTask.performed && longPressTask.view.performLongClick()) {
                    longPressTask.view.setPressed(false);
                    longPressTask.performed = true;
                    return;
                }
                return;
            }
            case 12: {
                // Only a drawable that implements Animatable is stopped; any other drawable is
                // left as it is.
                Drawable drawable = ((SVGImageView) ((LiuDigtalClock7) target).weatherIconIv).getDrawable();
                if (drawable instanceof Animatable) {
                    ((Animatable) drawable).stop();
                    return;
                }
                return;
            }
            case 13: {
                WidgetWeatherActivity widgetWeatherActivity = (WidgetWeatherActivity) target;
                try {
                    // Fetches weather icons for the activity's location key and unit. The city
                    // name and id are copied onto the result only when the result is non-null and
                    // a city name is known.
                    WeatherIcons weatherIcons = WeatherIcons.fetch(WidgetWeatherActivity.getLocationKey(widgetWeatherActivity.location), widgetWeatherActivity.weatherInfo.unit);
                    if (!(weatherIcons == null || TextUtils.isEmpty(widgetWeatherActivity.weatherInfo.cityName))) {
                        WeatherInfo weatherInfo = widgetWeatherActivity.weatherInfo;
                        weatherIcons.cityName = weatherInfo.cityName;
                        weatherIcons.cityId = weatherInfo.cityId;
                    }
                    // Message 105 is sent even when the fetch returned null, so the handler must
                    // accept a null obj. An exception skips the send and is only printed.
                    Message obtain = Message.obtain();
                    obtain.what = 105;
                    obtain.obj = weatherIcons;
                    widgetWeatherActivity.handler.sendMessage(obtain);
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            }
            case 14: {
                WeatherQuery callable = (WeatherQuery) target;
                try {
                    // Same work as the previous branch, reached through the activity that the
                    // WeatherQuery holds.
                    WeatherIcons weatherIcons2 = WeatherIcons.fetch(WidgetWeatherActivity.getLocationKey(callable.activity.location), callable.activity.weatherInfo.unit);
                    if (!(weatherIcons2 == null || TextUtils.isEmpty(callable.activity.weatherInfo.cityName))) {
                        WeatherInfo weatherInfo2 = callable.activity.weatherInfo;
                        weatherIcons2.cityName = weatherInfo2.cityName;
                        weatherIcons2.cityId = weatherInfo2.cityId;
                    }
                    Message obtain2 = Message.obtain();
                    obtain2.what = 105;
                    obtain2.obj = weatherIcons2;
                    callable.activity.handler.sendMessage(obtain2);
                    return;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    return;
                }
            }
            case 15:
                ((AllAppsTransitionController) target).appsView.setState(1);
                return;
            case 16: {
                PagedView pagedView = (SimpleAllAppsView) target;
                // The ready flag is set first, so that invalidatePageData runs with the data
                // already marked ready.
                pagedView.setDataIsReady();
                pagedView.invalidatePageData();
                return;
            }
            case 17:
                ((DialogHolder) target).dialog.dismiss();
                return;
            case 18:
                ((RippleView) target).invalidate();
                return;
            case 19:
                ((com.norlatra.ripple.layout.RippleView) target).invalidate();
                return;
            case 20: {
                Activity activity = (ThemeTabActivity) target;
                // The activity is finished and the analytics agent is told about the kill before
                // the process ends; no code after killProcess runs.
                activity.finish();
                MobclickAgent.onKillProcess(activity);
                Process.killProcess(Process.myPid());
                return;
            }
            case 21: {
                DeviceFlags deviceFlags = (DeviceFlags) target;
                try {
                    WallpaperCropperActivity wallpaperCropperActivity = deviceFlags.activity;
                    Bitmap cropped = wallpaperCropperActivity.cropImageView.getCroppedBitmap();
                    // Chooses the desired wallpaper size from the checked radio button. Static
                    // uses the screen size; static scroll uses 1.1 times the width, so 1080
                    // becomes 1188; any other choice uses double the width, 2160.
                    int checkedRadioButtonId = wallpaperCropperActivity.typeGroup.getCheckedRadioButtonId();
                    if (checkedRadioButtonId == R.id.static_type) {
                        wallpaperCropperActivity.wallpaperManager.suggestDesiredDimensions(BillingUtils.width, BillingUtils.height);
                    } else if (checkedRadioButtonId == R.id.static_scroll_type) {
                        wallpaperCropperActivity.wallpaperManager.suggestDesiredDimensions((int) (((float) BillingUtils.width) * 1.1f), BillingUtils.height);
                    } else {
                        wallpaperCropperActivity.wallpaperManager.suggestDesiredDimensions(BillingUtils.width * 2, BillingUtils.height);
                    }
                    Bitmap scaled = null;
                    if (cropped != null) {
                        // scale to the screen height, keeping the aspect ratio
                        float scale = cropped.getHeight() * 1.0f / BillingUtils.height;
                        scaled = Bitmap.createScaledBitmap(cropped, (int) (cropped.getWidth() / scale),
                                (int) (cropped.getHeight() / scale), false);
                    }
                    wallpaperCropperActivity.wallpaperManager.setBitmap(scaled);
                    // The source URI is saved only when the image came from one.
                    if (wallpaperCropperActivity.imageUri != null) {
                        WallpaperCropperActivity.saveImageUri(wallpaperCropperActivity, wallpaperCropperActivity.imageUri);
                    }
                    // Each get() blocks this thread until its Glide load completes. A result that
                    // is not a BitmapDrawable throws ClassCastException, which the generic catch
                    // turns into MSG_FAILED.
                    if (wallpaperCropperActivity.wallpaperItem != null) {
                        // load both images synchronously on this thread
                        RequestBuilder previewRequest = Glide.with(wallpaperCropperActivity)
                                .load(wallpaperCropperActivity.wallpaperItem.previewUrl);
                        java.util.concurrent.Future previewFuture = previewRequest.submit();
                        ((BitmapDrawable) previewFuture.get()).getBitmap();
                        RequestBuilder imageRequest = Glide.with(wallpaperCropperActivity)
                                .load(wallpaperCropperActivity.wallpaperItem.imageUrl);
                        java.util.concurrent.Future imageFuture = imageRequest.submit();
                        WallpaperCropperActivity.saveWallpaperBitmap(((BitmapDrawable) imageFuture.get()).getBitmap(),
                                wallpaperCropperActivity.wallpaperItem);
                    }
                    // The result intent carries order=finish back to the caller.
                    Intent intent = new Intent();
                    intent.putExtra("order", "finish");
                    // RESULT_OK is reached only when every step above succeeded.
                    wallpaperCropperActivity.setResult(Activity.RESULT_OK, intent);
                    wallpaperCropperActivity.finish();
                } catch (IOException e4) {
                    e4.printStackTrace();
                    if (deviceFlags.activity.handler != null) {
                        deviceFlags.activity.handler.sendEmptyMessage(WallpaperCropperActivity.MSG_FAILED);
                    }
                } catch (Exception exception) {
                    if (deviceFlags.activity.handler != null) {
                        deviceFlags.activity.handler.sendEmptyMessage(WallpaperCropperActivity.MSG_FAILED);
                    }
                }
                // Runs after both success and failure, so every crop attempt is logged.
                BillingUtils.logEvent(deviceFlags.activity.getApplicationContext(), "KKPlay", "cropWallpaper");
                return;
            }
            case 22: {
                PackageManager packageManager;
                WallpaperLocalView localView = (WallpaperLocalView) target;
                // The list is reused and cleared rather than replaced, so running the task again
                // does not duplicate themes.
                if (localView.themes != null) {
                    localView.themes.clear();
                } else {
                    localView.themes = new ArrayList();
                }
                try {
                    // Five intent queries add their matches in turn. An exception or
                    // OutOfMemoryError stops the scan silently, and the themes added up to that
                    // point are still processed below.
                    packageManager = localView.context.getPackageManager();
                    localView.addThemes(packageManager, packageManager.queryIntentActivities(new Intent("com.gau.go.launcherex.theme"), 0));
                    localView.addThemes(packageManager, packageManager.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 0));
                    localView.addThemes(packageManager, packageManager.queryIntentActivities(new Intent("com.kk.launcher.themes"), 0));
                    Intent intent2 = new Intent("android.intent.action.MAIN");
                    intent2.addCategory("com.fede.launcher.THEME_ICONPACK");
                    localView.addThemes(packageManager, packageManager.queryIntentActivities(intent2, 0));
                    Intent intent3 = new Intent("android.intent.action.MAIN");
                    intent3.addCategory("com.anddoes.launcher.THEME");
                    localView.addThemes(packageManager, packageManager.queryIntentActivities(intent3, 0));
                } catch (Exception e5) {
                } catch (OutOfMemoryError e6) {
                }
                // copy each theme's wallpaper drawable to its local file
                for (ThemeItem themeItem : (ArrayList<ThemeItem>) localView.themes) {
                    InputStream inputStream = null;
                    BufferedOutputStream bufferedOutputStream = null;
                    FileOutputStream fileOutputStream = null;
                    try {
                        // Flag 2 is Context.CONTEXT_IGNORE_SECURITY. The theme package's own
                        // resources are needed to resolve its wallpaper.
                        Resources resources = localView.context.createPackageContext(themeItem.packageName, 2).getResources();
                        // The lookup has two steps: a string resource named theme_wallpaper holds
                        // the name of the drawable. An identifier of 0 means not found, and
                        // continue skips the theme, while the finally block still runs on the null
                        // streams.
                        int identifier = resources.getIdentifier("theme_wallpaper", "string", themeItem.packageName);
                        if (identifier <= 0) {
                            continue;
                        }
                        identifier = resources.getIdentifier(resources.getString(identifier), "drawable", themeItem.packageName);
                        if (identifier <= 0) {
                            continue;
                        }
                        inputStream = resources.openRawResource(identifier);
                        fileOutputStream = new FileOutputStream(new File(themeItem.wallpaperPath));
                        bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                        // Copies one byte per call. The first loop runs while at least 1024 bytes
                        // are reported available, and the second drains the rest until read()
                        // returns -1.
                        while (inputStream.available() >= 1024) {
                            bufferedOutputStream.write(inputStream.read());
                        }
                        int read;
                        while ((read = inputStream.read()) != -1) {
                            bufferedOutputStream.write(read);
                        }
                    } catch (Exception e7) {
                        e7.printStackTrace();
                    } finally {
                        // Closes all three streams after every theme, including skipped and failed
                        // ones.
                        AppUtil.closeInputStreamQuietly(inputStream);
                        AppUtil.closeOutputStreamQuietly(bufferedOutputStream);
                        AppUtil.closeOutputStreamQuietly(fileOutputStream);
                    }
                }
                return;
            }
            case 23: {
                GuideSetDefaultActivity guideSetDefaultActivity = (GuideSetDefaultActivity) target;
                // Content is made fully opaque before both animators start.
                guideSetDefaultActivity.contentView.setAlpha(1.0f);
                guideSetDefaultActivity.showAnimator.start();
                guideSetDefaultActivity.handAnimator.start();
                GuideSetDefaultView guideView = guideSetDefaultActivity.guideView;
                // One guide run is started per task while repeatCount is non-zero, and the count
                // is decremented even when animatorSet is null. For example, 3 becomes 2; a
                // negative count never reaches 0.
                if (guideView != null && guideView.repeatCount != 0) {
                    if (guideView.animatorSet != null) {
                        guideView.animatorSet.start();
                    }
                    guideView.repeatCount--;
                }
                return;
            }
            case 24: {
                GuideSetDefaultView guideSetDefaultView = (GuideSetDefaultView) ((GuideAnimationHolder) target).guideView;
                // Same repeat rule as the previous branch, applied to the holder's guide view.
                if (guideSetDefaultView.repeatCount != 0) {
                    if (guideSetDefaultView.animatorSet != null) {
                        guideSetDefaultView.animatorSet.start();
                    }
                    guideSetDefaultView.repeatCount--;
                    return;
                }
                return;
            }
            case 25: {
                RandomWallpaperWidgetView randomWallpaperWidgetView = (RandomWallpaperWidgetView) target;
                // Acts only on a pending change, and clears the flag first. An unfinished task is
                // marked cancelled, a failure broadcast limited to this app's own package is sent,
                // and the reference is dropped.
                if (randomWallpaperWidgetView.pendingChange) {
                    randomWallpaperWidgetView.pendingChange = false;
                    if (!(randomWallpaperWidgetView.wallpaperTask == null || randomWallpaperWidgetView.wallpaperTask.finished)) {
                        randomWallpaperWidgetView.wallpaperTask.cancelled = true;
                        BlurWallpaperTask randomWallpaperTask = randomWallpaperWidgetView.wallpaperTask;
                        Context context = randomWallpaperWidgetView.getContext();
                        context.sendBroadcast(new Intent("CHANGE_WALLPAPER_FAILED_NETWORK").setPackage(context.getPackageName()));
                        randomWallpaperWidgetView.wallpaperTask = null;
                        return;
                    }
                    return;
                }
                return;
            }
            case 26: {
                AnimatedStateDrawable stateDrawable = (AnimatedStateDrawable) target;
                // Uses the same capped progress as the switch frame.
                float progress = Math.min(1.0f, ((float) (SystemClock.uptimeMillis() - stateDrawable.startTime)) / ((float) stateDrawable.duration));
                if (progress == 1.0f) {
                    // The last frame uses the raw 1.0 rather than an interpolated value, so the
                    // drawable ends exactly at its target state, and running is cleared.
                    stateDrawable.update(1.0f, stateDrawable.state);
                    stateDrawable.running = false;
                } else {
                    stateDrawable.update(stateDrawable.interpolator.getInterpolation(progress), stateDrawable.state);
                }
                if (stateDrawable.running) {
                    // The next frame is scheduled through the drawable's callback only while
                    // running.
                    stateDrawable.scheduleSelf(stateDrawable.updater, SystemClock.uptimeMillis() + 16);
                    return;
                }
                return;
            }
            case 27: {
                FadeDrawable fadeDrawable = (FadeDrawable) target;
                // Stores raw, uninterpolated progress.
                fadeDrawable.progress = Math.min(1.0f, ((float) (SystemClock.uptimeMillis() - fadeDrawable.startTime)) / ((float) fadeDrawable.duration));
                if (fadeDrawable.progress == 1.0f) {
                    fadeDrawable.running = false;
                }
                if (fadeDrawable.running) {
                    fadeDrawable.scheduleSelf(fadeDrawable.updater, SystemClock.uptimeMillis() + 16);
                }
                // The drawable is invalidated on every frame, the last one included.
                fadeDrawable.invalidateSelf();
                return;
            }
            case 28: {
                RippleEffectDrawable rippleDrawable = (RippleEffectDrawable) target;
                // State -1 or 0 takes the background branches below, and state 1 animates only the
                // ripple radius. Any other state returns without rescheduling, which ends the
                // frames.
                int state = rippleDrawable.state;
                Runnable runnable = rippleDrawable.updater;
                if (state != -1 && state != 0) {
                    if (state == 1) {
                        float min = Math.min(1.0f, ((float) (SystemClock.uptimeMillis() - rippleDrawable.startTime)) / ((float) rippleDrawable.rippleDuration));
                        // With touchState 4, the radius grows along outInterpolator up to
                        // maxRadius and the state drops to 0 at the end.
                        if (rippleDrawable.touchState == 4) {
                            rippleDrawable.setRipple(rippleDrawable.center.x, rippleDrawable.center.y, rippleDrawable.outInterpolator.getInterpolation(min) * rippleDrawable.maxRadius);
                            if (min == 1.0f) {
                                rippleDrawable.setState(0);
                            }
                        } else {
                            // Otherwise the radius grows along inInterpolator. At the end the
                            // timer restarts, and touchState 1 moves to state 2; any other touch
                            // state resets the radius to 0 and moves to state 4.
                            rippleDrawable.setRipple(rippleDrawable.center.x, rippleDrawable.center.y, rippleDrawable.maxRadius * rippleDrawable.inInterpolator.getInterpolation(min));
                            if (min == 1.0f) {
                                rippleDrawable.startTime = SystemClock.uptimeMillis();
                                if (rippleDrawable.touchState == 1) {
                                    rippleDrawable.setState(2);
                                } else {
                                    rippleDrawable.setRipple(rippleDrawable.center.x, rippleDrawable.center.y, 0.0f);
                                    rippleDrawable.setState(4);
                                }
                            }
                        }
                        // Frames continue only while isRunning reports true.
                        if (rippleDrawable.isRunning()) {
                            rippleDrawable.scheduleSelf(runnable, SystemClock.uptimeMillis() + 16);
                        }
                        rippleDrawable.invalidateSelf();
                        return;
                    }
                    return;
                } else if (rippleDrawable.touchState == 4) {
                    // Fading out, the alpha is (1 - out(fade)) times the color alpha over 255. For
                    // example, a color alpha of 128 with an interpolated 0.5 gives about 0.251,
                    // while the radius grows from maxRadius to 1.5 times maxRadius.
                    float fade = Math.min(1.0f, ((float) (SystemClock.uptimeMillis() - rippleDrawable.startTime)) / ((float) rippleDrawable.fadeDuration));
                    rippleDrawable.backgroundAlpha = (1.0f - rippleDrawable.outInterpolator.getInterpolation(fade)) * Color.alpha(rippleDrawable.color) / 255.0f;
                    float min2 = Math.min(1.0f, ((float) (SystemClock.uptimeMillis() - rippleDrawable.startTime)) / ((float) rippleDrawable.rippleDuration));
                    rippleDrawable.rippleProgress = 1.0f - rippleDrawable.outInterpolator.getInterpolation(min2);
                    rippleDrawable.setRipple(rippleDrawable.center.x, rippleDrawable.center.y, rippleDrawable.maxRadius * (rippleDrawable.outInterpolator.getInterpolation(min2) * 0.5f + 1.0f));
                    // Both timers share startTime but can have different durations, so the longer
                    // one decides when the state falls to 0.
                    if (fade == 1.0f && min2 == 1.0f) {
                            rippleDrawable.setState(
                                    0);
                    }
                    if (rippleDrawable.isRunning()) {
                        rippleDrawable.scheduleSelf(runnable, SystemClock.uptimeMillis() + 16);
                    }
                    rippleDrawable.invalidateSelf();
                    return;
                } else {
                    float min3 = Math.min(1.0f, ((float) (SystemClock.uptimeMillis() - rippleDrawable.startTime)) / ((float) rippleDrawable.fadeDuration));
                    // Fading in, both the alpha and the radius follow inInterpolator.
                    rippleDrawable.backgroundAlpha = rippleDrawable.inInterpolator.getInterpolation(min3) * Color.alpha(rippleDrawable.color) / 255.0f;
                    float min4 = Math.min(1.0f, ((float) (SystemClock.uptimeMillis() - rippleDrawable.startTime)) / ((float) rippleDrawable.rippleDuration));
                    rippleDrawable.rippleProgress = rippleDrawable.inInterpolator.getInterpolation(min4);
                    rippleDrawable.setRipple(rippleDrawable.center.x, rippleDrawable.center.y, rippleDrawable.maxRadius * rippleDrawable.inInterpolator.getInterpolation(min4));
                    // When both timers finish, the timer restarts, and the state becomes 2 if
                    // touchState is 1 and 4 otherwise.
                    if (min3 == 1.0f && min4 == 1.0f) {
                        rippleDrawable.startTime = SystemClock.uptimeMillis();
                        rippleDrawable.setState(rippleDrawable.touchState == 1 ? 2 : 4);
                    }
                    if (rippleDrawable.isRunning()) {
                        rippleDrawable.scheduleSelf(runnable, SystemClock.uptimeMillis() + 16);
                    }
                    rippleDrawable.invalidateSelf();
                    return;
                }
            }
            default: {
                // Reached by every code without its own case.
                GridAnimationHolder gridHolder = (GridAnimationHolder) target;
                DraggableGridView gridView = (DraggableGridView) gridHolder.gridView;
                int index = 0;
                // Clears the animations of every child except the last two; the loop does nothing
                // when there are fewer than three views.
                while (index < gridView.views.size() - 2) {
                    gridView.getChildAt(index).clearAnimation();
                    index++;
                }
                // One shared shake animation is started on every child index below views.size(),
                // and the layout is refreshed afterward.
                RotateAnimation animation = DraggableGridView.createShakeAnimation();
                while (i < gridView.views.size()) {
                    gridView.getChildAt(i).startAnimation(animation);
                    i++;
                }
                gridView.refreshLayout();
                return;
            }
        }
    }
}
