/*
 * Static helpers that the launcher activity calls for system actions, gesture handling, ad
 * display, bitmap work, intent building and package or version checks. performGestureAction maps a
 * gesture id to a stored action number and dispatches it to helpers such as expandStatusBar,
 * openSettings, toggleRecentApps and openVoiceSearch, while parseActionId turns stored string ids
 * into those same numbers. Static fields are shared across calls: version caches, the
 * primeCheckState cache read by isTrialRestricted (which gates showAdOrInterstitial), the gesture
 * key and URI written by performGestureAction, and the call counter used by verifyPackageName.
 * Many helpers catch exceptions and fall back to another intent or a toast instead of failing.
 */
package app.launcher.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.billing.DismissClickListener;

import app.launcher.tasks.BackgroundTask;

import app.ads.BaseAd;

import app.prefs.LauncherPrefs;

import calendar.util.AppUtil;

import com.android.billingclient.api.AdManager;
import com.norlatra.launcher.HideAppsShowActivity;
import com.norlatra.launcher.Launcher;
import com.norlatra.launcher.LauncherActionRunnable;
import com.norlatra.launcher.LauncherFlags;
import com.norlatra.launcher.Workspace;
import com.norlatra.launcher.locker.UnlockPatternActivity;
import com.norlatra.launcher.setting.pref.SettingsActivity;
import com.foldlauncher.launcher.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.ironsource.mediationsdk.IronSource;

import apps.AppInfo;

import callbacks.DismissFlagListener;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import adtiming.AdTimingConfig;

import lock.DialogAutoCloseThread;
import lock.PadlockLongClickListener;

import common.BillingUtils;

import mediation.BitmapColors;

import prefs.PrefEditorHelper;

public abstract class LauncherUtils
{
    /**
     * Cached version name; the value "unknown" means it has not been read yet, so getVersionName
     * keeps querying the package manager until a real name is stored.
     */
    public static String versionName = "unknown";
    /**
     * Cached version code; -1 means not loaded, and getVersionCode reuses it only when it is
     * positive.
     */
    public static int versionCode = -1;
    /**
     * Written by performGestureAction for each gesture and read later in the same call. Case 9
     * sets only gestureAction, so gestureStringKey keeps whatever key the previous gesture stored.
     */
    public static String gestureStringKey, gestureAction;
    public static boolean featureFlag;

    /**
     * Tri-state cache for the test-package lookup in isTrialRestricted: -1 means unchecked, 1
     * means found and 0 means not found. Once it is set, the lookup is not repeated for the life
     * of the process.
     */
    public static int primeCheckState = -1;

    /**
     * Expands the notification panel
     */
    public static void expandStatusBar(Launcher ctx)
    {
        // The service object is fetched before the try so that both reflection attempts below can
        // use it.
        Object service = ctx.getSystemService("statusbar");
        try {
            final String EXPAND_NOTIFICATION_PANEL = "expandNotificationsPanel";
            // The launcher callback runs before any reflection, so it still fires when both expand
            // attempts fail.
            ctx.onStatusBarExpand();
            // StatusBarManager is a hidden class reached by reflection. Any failure here, such as
            // a missing class or method, or a null service that makes the instance invoke throw,
            // drops into the fallback that uses the older method name.
            final Class clazz = Class.forName("android.app.StatusBarManager");
            Method expandMethod = clazz.getDeclaredMethod(EXPAND_NOTIFICATION_PANEL);

            expandMethod.invoke(service);

        } catch (Exception e) {
            // The fallback tries the older "expand" method, and only when the service object
            // exists. It sets pendingRequestCode to 1008 before the call, so that value is set
            // even if the invoke then throws.
            try {
                final String EXPAND = "expand";
                final Class expand = Class.forName("android.app.StatusBarManager");
                Object arg = service;
                if (arg != null) {
                    ctx.pendingRequestCode = 1008;
                    Method expands = expand.getDeclaredMethod(EXPAND);
                    expands.invoke(arg);
                }
            } catch (Exception einside) {
                einside.printStackTrace();
            }
        }

        // When the launcher's panel is enabled and currently showing, its item list is replaced
        // with an empty one and its views are removed, followed by a layout request.
        if (ctx.panelEnabled && ctx.panelShowing) {

            ctx.panelItems = new ArrayList<>();

            ctx.panelContainer.removeAllViews();
            ctx.panelContainer.requestLayout();
        }
    }

    /**
     * isShown is a one-element array acting as a mutable flag. The dialog is shown only when
     * isShown[0] is false, after which it is set to true. The same array is handed to
     * DismissFlagListener so the flag can be changed on dismiss. The auto-close thread is started
     * whether or not this call showed the dialog.
     */
    public static void showDesktopLockDialog(final Context context, final boolean[] isShown) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.dialog_desktop_lock, null);
        final ImageView padlock = (ImageView) viewGroup.findViewById(R.id.padlock);

        // Create Builder
        MaterialAlertDialogBuilder builder;
        // If the current theme defines materialAlertDialogTheme, the builder uses it; otherwise
        // the library dialog style is passed explicitly so the dialog still gets Material styling.
        if (context.getTheme().resolveAttribute(R.attr.materialAlertDialogTheme, new TypedValue(), true)) {
            builder = new MaterialAlertDialogBuilder(context);
        } else {
            builder = new MaterialAlertDialogBuilder(context, R.style.LibTheme_MD_Dialog);
        }

        builder.setTitle(R.string.pref_desktop_lock_dialog_title)
                .setView(viewGroup)
                .setNegativeButton(R.string.cancel, new DismissClickListener(10))
                .setOnDismissListener(new DismissFlagListener(isShown, 1));
        // Make rounded corner
        Drawable bg = builder.getBackground();
        if (bg instanceof MaterialShapeDrawable) {
            float radius = context.getResources().getDimension(R.dimen.theme_card_round_corner);
            ((MaterialShapeDrawable) bg).setCornerSize(radius);
        }
        // Create Dialog
        AlertDialog dialog = builder.create();
        // The long-press listener is given the created dialog so it can act on it.
        padlock.setOnLongClickListener(new PadlockLongClickListener(context, dialog));

        // Show Dialog to user
        if (!isShown[0]) {
            dialog.show();
            isShown[0] = true;
        }
        // Auto Close dialog
        new DialogAutoCloseThread(dialog).start();
    }

    /**
     * Returns true when an ad was shown or scheduled. Returns false when isTrialRestricted is true
     * (premium or purchased states), when the device is in landscape, or when neither ad source
     * has an ad ready.
     */
    public static boolean showAdOrInterstitial(Activity activity, final ViewGroup waitingView) {

        boolean shouldShow = !isTrialRestricted(activity);
        if (shouldShow) {
            int orientation = activity.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                shouldShow = false;
            }
        }
        if (!shouldShow) {
            return false;
        }
        // The manager is a shared instance, which is why its provider rotation list below is
        // synchronized.
        AdManager baseAdFactory = AdManager.getInstance(activity);
        // true when admob is tried before the IronSource interstitial
        boolean isFirst = true;
        boolean interstitialReady;
        BaseAd ad = null;

        // The rotation list is seeded only when empty, with the provider named by the string in
        // baseAdFactory.providerOrder placed first. After that, each call takes the head and appends it to the
        // tail, so successive calls alternate which side is tried first. Example: an empty list
        // with providerOrder starting "admob" becomes [admob, facebook]. The first call takes admob and leaves
        // [facebook, admob]. It is locked on the list itself because the object returned by AdManager.getInstance
        // is shared.
        synchronized (baseAdFactory.providerTurns) {
            if (baseAdFactory.providerTurns.size() == 0) {
                if (!TextUtils.isEmpty(baseAdFactory.providerOrder) && baseAdFactory.providerOrder.startsWith("admob")) {
                    baseAdFactory.providerTurns.addFirst("admob");
                    baseAdFactory.providerTurns.addLast("facebook");
                } else {
                    baseAdFactory.providerTurns.addFirst("facebook");
                    baseAdFactory.providerTurns.addLast("admob");
                }
            }
            boolean hasAdTypes = BillingUtils.isNotEmpty(baseAdFactory.providerTurns);
            if (hasAdTypes) {
                String adType = baseAdFactory.providerTurns.poll();
                baseAdFactory.providerTurns.addLast(adType);
                isFirst = TextUtils.equals(adType, "admob");
            }
        }
        // Whichever source is tried first, the other is used only as a fallback. An ad from readyInterstitial
        // suppresses the IronSource interstitial, and a ready, uncapped interstitial suppresses
        // the call to readyInterstitial, so at most one of them is shown.
        if (isFirst) {
            // This is the admob-first path: readyInterstitial is tried first, and the IronSource
            // interstitial is queried only if it returns null. A placement counts as usable only
            // when it is ready and not capped.
            ad = AdManager.getInstance(activity).readyInterstitial(activity);
            if (ad == null) {
                BitmapColors.getInstance();
                interstitialReady = IronSource.isInterstitialReady() && !IronSource.isInterstitialPlacementCapped(null);
            } else {
                interstitialReady = false;
            }
        } else {
            BitmapColors.getInstance();
            interstitialReady = IronSource.isInterstitialReady() && !IronSource.isInterstitialPlacementCapped(null);
            if (!interstitialReady) {
                ad = AdManager.getInstance(activity).readyInterstitial(activity);
            }
        }

        // With nothing ready, nothing is shown. Otherwise a Launcher host gets a delayed path and
        // any other activity shows the ad immediately.
        if (!interstitialReady && ad == null) {
            return false;
        } else if (activity instanceof Launcher) {
            Launcher launcher = (Launcher) activity;
            // The loading overlay is inflated lazily into rootLayout once and then reused. It is
            // skipped when rootLayout is null.
            if (launcher.adLoadingView == null) {
                if (launcher.rootLayout != null) {
                    launcher.adLoadingView = launcher.getLayoutInflater().inflate(R.layout.chaye_ad_loading_layout,
                            launcher.rootLayout, false);
                    launcher.rootLayout.addView(launcher.adLoadingView);
                }
            }
            if (launcher.adLoadingView != null) {
                launcher.adLoadingView.setVisibility(View.VISIBLE);
                // The overlay is made visible and then LauncherActionRunnable with code 9 is
                // posted 100 ms later.
                launcher.adLoadingView.postDelayed(new LauncherActionRunnable(launcher, 9), 100);
            }
            // ad is null here when the IronSource interstitial was the source picked. The task
            // runs 500 ms later on waitingView; AdTimingConfig.onAdShown is not called on this
            // path.
            BackgroundTask backgroundTask = new BackgroundTask(ad, activity,
                    waitingView, 3);
            waitingView.postDelayed(backgroundTask, 500);
        } else {
            if (ad != null) {
                // For non-launcher activities, the chosen source is shown right away and the
                // display is recorded with AdTimingConfig.
                AdManager.getInstance(activity).show(ad, activity, waitingView);
            } else {
                BitmapColors.getInstance();
                BitmapColors.showInterstitial();
            }
            AdTimingConfig.onAdShown(activity);
        }
        return true;
    }

    /**
     * Makes three attempts in order: the older recents component name, the newer ".recents"
     * component name, and finally reflection on the status bar service's toggleRecentApps method.
     * Each failure moves on to the next attempt, and a failure of the last one is only printed.
     */
    public static void toggleRecentApps(Activity activity) {

        Intent closeRecents = new Intent("com.android.systemui.recent.action.TOGGLE_RECENTS");
        closeRecents.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        ComponentName recents = new ComponentName("com.android.systemui", "com.android.systemui.recent.RecentsActivity");
        closeRecents.setPackage("com.android.systemui");
        closeRecents.setComponent(recents);
        try {
            activity.startActivity(closeRecents);
        } catch (Exception e) {
            closeRecents.setComponent(new ComponentName("com.android.systemui", "com.android.systemui.recents.RecentsActivity"));
            try {
                activity.startActivity(closeRecents);
            } catch (Exception e1) {
                try {
                    Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");

                    Method getService = serviceManagerClass.getMethod("getService", String.class);

                    // ServiceManager.getService returns the raw binder for "statusbar". Its
                    // interface descriptor names the interface class, and the first nested class
                    // of that interface supplies asInterface to wrap the binder.
                    IBinder retbinder = (IBinder) getService.invoke(serviceManagerClass, "statusbar");

                    Class<?> statusBarServiceClass = Class.forName(retbinder.getInterfaceDescriptor());

                    Method asInterface = statusBarServiceClass.getClasses()[0].getMethod("asInterface", IBinder.class);

                    Object statusBarObject = asInterface.invoke(null, new Object[]{retbinder});

                    Method method = statusBarServiceClass.getMethod("toggleRecentApps");

                    // The method is made accessible before it is invoked on the wrapped service
                    // object.
                    method.setAccessible(true);

                    method.invoke(statusBarObject);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    public static void openPowerUsageSummary(final Context context)
    {
        // Any failure to start the battery usage screen, such as no matching activity, is ignored
        // silently.
        try {
            Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }

    /**
     * Works in two steps. First customAction (gesture ids 3 to 13) selects a stored action number,
     * a preference key and a shortcut URI. Then the action number is dispatched. Case 9 takes the
     * action and URI from the caller. An unlisted customAction leaves action at 0, which does
     * nothing. A non-null namePackage overrides the stored target for action 6.
     */
    public static void performGestureAction(int customAction, Launcher launcher, int defaultAction, String namePackage, String intentUri) {
        int action = 0;
        switch (customAction) {
            case 3: // swipe up
                action = LauncherPrefs.getGestureSwipeUp(launcher);
                gestureStringKey = "pref_guesture_swipe_up_string";
                gestureAction = LauncherPrefs.getShortcutIntentUri(launcher, "pref_guesture_swipe_up");
                break;
            case 4: // swipe down
                action = LauncherPrefs.getGestureSwipeDown(launcher);
                gestureStringKey = "pref_guesture_swipe_down_string";
                gestureAction = LauncherPrefs.getShortcutIntentUri(launcher, "pref_guesture_swipe_down");
                break;
            case 5: // pinch in
                action = LauncherPrefs.getGesturePinchIn(launcher);
                gestureStringKey = "pref_guesture_pinch_in_string";
                gestureAction = LauncherPrefs.getShortcutIntentUri(launcher, "pref_guesture_pinch_in");
                break;
            case 6: // pinch out
                action = LauncherPrefs.getGesturePinchOut(launcher);
                gestureStringKey = "pref_guesture_pinch_out_string";
                gestureAction = LauncherPrefs.getShortcutIntentUri(launcher, "pref_guesture_pinch_out");
                break;
            case 7: // desktop double tap
                // These two gestures read the raw string preference and parse it. The default "0"
                // maps to action 0, which does nothing.
                action = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(launcher).getString("pref_guesture_desktop_double_tap", "0"));
                gestureStringKey = "pref_guesture_desktop_double_tap_string";
                gestureAction = LauncherPrefs.getShortcutIntentUri(launcher, "pref_guesture_desktop_double_tap");
                break;
            case 8: // long press menu button
                action = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(launcher).getString("pref_guesture_long_press_menu_button", "0"));
                gestureStringKey = "pref_guesture_long_press_menu_button_string";
                gestureAction = LauncherPrefs.getShortcutIntentUri(launcher, "pref_guesture_long_press_menu_button");
                break;
            case 9: // action given by the caller
                action = defaultAction;
                gestureAction = intentUri;
                break;
            case 10: // two fingers up
                action = LauncherPrefs.getGestureTwoFingersUp(launcher);
                gestureStringKey = "pref_guesture_two_fingers_up_string";
                gestureAction = LauncherPrefs.getShortcutIntentUri(launcher, "pref_guesture_two_fingers_up");
                break;
            case 11: // two fingers down
                action = LauncherPrefs.getGestureTwoFingersDown(launcher);
                gestureStringKey = "pref_guesture_two_fingers_down_string";
                gestureAction = LauncherPrefs.getShortcutIntentUri(launcher, "pref_guesture_two_fingers_down");
                break;
            case 12: // two fingers rotate counter-clockwise
                action = LauncherPrefs.getGestureTwoFingersRotateCcw(launcher);
                gestureStringKey = "pref_guesture_two_fingers_rotate_ccw_string";
                gestureAction = LauncherPrefs.getShortcutIntentUri(launcher, "pref_guesture_two_fingers_rotate_ccw");
                break;
            case 13: // two fingers rotate clockwise
                action = LauncherPrefs.getGestureTwoFingersRotateCw(launcher);
                gestureStringKey = "pref_guesture_two_fingers_rotate_cw_string";
                gestureAction = LauncherPrefs.getShortcutIntentUri(launcher, "pref_guesture_two_fingers_rotate_cw");
        }
        // The workspace may be null, so the actions that need it check first.
        Workspace workspace = launcher.workspace;
        switch (action) {
            case 0: //NONE
                break;
            case 1: //NOTI
                expandStatusBar(launcher);
                break;
            case 2: //SETTINGS
                openSettings(launcher);
                break;
            case 3:
                SettingsActivity.open(launcher);
                break;
            case 4: //SEARCH
                launcher.showSearch(true, true);
                break;
            case 5: // default screen
                if (workspace != null) workspace.moveToDefaultScreen(true);
                break;
            case 6: // launch app component
                try {
                    // The target has the form "package;class". For example,
                    // "com.example;com.example.Main" splits into ComponentName("com.example",
                    // "com.example.Main"). Any exception, such as a null target, fewer than two
                    // parts or a missing activity, is swallowed.
                    String[] components = splitList((namePackage == null)?LauncherPrefs.getTargetString(launcher, gestureStringKey):namePackage);
                    ComponentName cm = new ComponentName(components[0], components[1]);
                    // When the launcher handles the component internally, no intent is started.
                    if (Launcher.handleInternalComponent(launcher, cm)) {
                        break;
                    }
                    Intent launchApp = new Intent();
                    launchApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    launchApp.setComponent(cm);
                    launchApp.setAction(Intent.ACTION_MAIN);
                    launcher.startActivity(launchApp);
                } catch (Exception exception) {

                }
                break;
            case 7: // shortcut intent
                try {
                    // gestureAction holds an intent URI string saved for this gesture, or the
                    // caller's URI in case 9.
                    launcher.startActivity(Intent.parseUri(gestureAction, 0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 8:
                if (workspace != null) workspace.enterOverviewMode(true);
                break;
            case 9:    //RECENT-APP
                toggleRecentApps(launcher);
                break;
            case 10: //HIDE_NOTI
                // Toggles the hide-notification-bar setting. It reads the current value, negates
                // it, applies full screen and stores the negated value. For example, a stored
                // false becomes fullScreen true, which is written back as true.
                boolean fullScreen = !LauncherPrefs.isHideNotificationBar(launcher);
                launcher.setFullScreen(fullScreen);
                PrefEditorHelper.getInstance(launcher).putBoolean(PrefEditorHelper.getPrefsName(launcher), "pref_desktop_hide_notification_bar", fullScreen);
                break;
            case 11: //CAMERA
                Intent intent = AppUtil.getCameraIntent(launcher);
                if (intent != null) {
                    launcher.startActivity(intent);
                } else {
                    try {
                        Toast.makeText(launcher, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
                    } catch (Exception exception) {

                    }
                }
                break;
            case 12: //VOICE_SEARCH
                openVoiceSearch(launcher);
                break;
            case 14: // hidden apps
                // When hidden apps are locked and an unlock pattern is set, the pattern screen
                // opens with request 1101 and the hidden-apps screen is skipped. Otherwise
                // rootLayout is hidden and HideAppsShowActivity starts with request 1001.
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(launcher);
                boolean extra = sharedPreferences.getBoolean("pref_common_lock_hidden_app", false);
                if (extra) {
                    String unlockPattern = LauncherPrefs.getUnlockPattern(launcher);
                    if (unlockPattern != null && !unlockPattern.isEmpty()) {
                        UnlockPatternActivity.start(launcher, null, null, 1101);
                        break;
                    } else if (launcher.rootLayout != null) {
                        launcher.rootLayout.setVisibility(View.INVISIBLE);
                    }
                } else if (launcher.rootLayout != null) {
                    launcher.rootLayout.setVisibility(View.INVISIBLE);
                }
                HideAppsShowActivity.start(launcher, 1001);
                break;
            default:
                break;
        }
    }

    public static void openSettings(final Context ctx) {
        try {
            // The launcher first gets a chance to handle the Settings component itself. Otherwise
            // the component is launched explicitly and the launch is recorded in AppInfo. Any
            // exception falls back to the generic settings action.
            if (!Launcher.handleInternalComponent(ctx, new ComponentName("com.android.settings", "com.android.settings.Settings"))) {
                Intent intent = createLauncherIntent("com.android.settings", "com.android.settings.Settings");
                ctx.startActivity(intent);
                ComponentName componentName = intent.getComponent();
                if (componentName != null) {
                    AppInfo.getInstance(ctx).recordLaunch(componentName);
                }
            }
        } catch (Exception e) {
            Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // An intent built only from an action has no component, so handleInternalComponent
            // receives null here.
            if (Launcher.handleInternalComponent(ctx, intent.getComponent())) {
                return;
            }
            try {
                ctx.startActivity(intent);
            } catch (Exception ex) {

            }

        }
    }

    /**
     * Maps the strings "0" to "12" and "14" to the matching ints. Any other string, including
     * "13", gives -1. A null argument throws NullPointerException because Java switches on strings
     * call hashCode.
     */
    public static int parseActionId(String action) {
        int actionId = -1;
        switch (action) {
            case "0":
                actionId = 0;
                break;
            case "1":
                actionId = 1;
                break;
            case "8":
                actionId = 8;
                break;
            case "2":
                actionId = 2;
                break;
            case "3":
                actionId = 3;
                break;
            case "4":
                actionId = 4;
                break;
            case "5":
                actionId = 5;
                break;
            case "6":
                actionId = 6;
                break;
            case "7":
                actionId = 7;
                break;
            case "9":
                actionId = 9;
                break;
            case "10":
                actionId = 10;
                break;
            case "11":
                actionId = 11;
                break;
            case "12":
                actionId = 12;
                break;
            case "14":
                actionId = 14;
                break;
             }
        return actionId;
    }

    /**
     * Crops a square and masks it to a circle. A wide image keeps its horizontal centre, and a
     * tall image keeps its top square. For example, 200x100 gives w=50, clippedWidth=100, left=50
     * and right=150, producing a 100x100 output. A 100x200 image uses source rows 0 to 100.
     */
    public static Bitmap toCircleBitmap(Bitmap bmp) {
        int width = bmp.getWidth();
        int height = bmp.getHeight();

        float w, left, top, right, bot;
        if (width <= height) {
            // Integer division happens before the widening to float, so an odd side such as 101
            // gives a radius of 50.
            w = width/2;
            left = 0;
            top = 0;
            right = width;
            bot = width;
            height = width;
        } else {
            w = height/2;

            int clippedWidth = width - height;

            left = clippedWidth/2;
            top = 0;
            right = width - clippedWidth/2;
            bot = height;

            width = height;
        }

        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint mPaint = new Paint();
        final Rect src = new Rect((int) left, (int) top, (int) right, (int) bot);
        final Rect dst = new Rect(0, 0, width, width);
        final RectF rectF = new RectF(dst);

        mPaint.setAntiAlias(true);

        canvas.drawARGB(0, 0, 0, 0);
        mPaint.setColor(0xff424242);

        // A rounded rectangle whose corner radius is half the side draws a full circle. Only its
        // alpha matters, because SRC_IN then keeps bitmap pixels only where this circle was
        // painted.
        canvas.drawRoundRect(rectF, w, w, mPaint);

        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bmp, src, dst, mPaint);

        return output;
    }

    /**
     * First tries the intent as given. On any exception it adds NEW_TASK and retries, which covers
     * contexts that are not activities. onAppStarted runs only after a successful start. An
     * ActivityNotFoundException on the retry returns false; other exceptions thrown by the retry
     * propagate to the caller.
     */
    public static boolean startActivitySafely(final Context context, Intent intent) {
        boolean res = false;
        try {
            context.startActivity(intent);
            Launcher.onAppStarted(context);
            res = true;
        } catch (Exception e) {
            try {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                Launcher.onAppStarted(context);
                res = true;
            } catch (ActivityNotFoundException e1) {
                return false;
            }
        }
        return res;
    }


    /**
     * Call counter for verifyPackageName, shared across all activities in the process.
     */
    public static int launchCounter = 0;

    /**
     * The check runs only when the counter exceeds 2 and VERIFY_PACKAGE is set. The counter then
     * resets, so with the flag on it runs on every third call. With the flag off, the counter just
     * keeps growing.
     */
    public static void verifyPackageName(Activity activity) {
        launchCounter++;
        if (launchCounter > 2) {
            if (LauncherFlags.VERIFY_PACKAGE) {
                String packageName = activity.getPackageName();
                // The package name is compared after its dots are removed and its characters
                // reversed. If the result matches none of the fixed strings, the activity
                // finishes.
                String packageNamesss = packageName.replace(".", "");
                String namePackagesss = new StringBuffer(packageNamesss).reverse().toString();
                boolean knownPackage = TextUtils.equals(namePackagesss, "rehcnualecinrehcnualmoc") ||
                        TextUtils.equals(namePackagesss, "rehcnualkkmoc") ||
                        TextUtils.equals(namePackagesss, "sulpsrehcnualmoc") ||
                        TextUtils.equals(namePackagesss, "rehcnualyxalagrehcnual9smoc") ||
                        TextUtils.equals(namePackagesss, "rehcnualyxalagrehcnual01smoc") ||
                        TextUtils.equals(namePackagesss, "rehcnualyxalagrehcnua221smoc") ||
                        TextUtils.equals(namePackagesss, "rehcnualy31repusmoc") ||
                        TextUtils.equals(namePackagesss, "rehcnualprepusrehcnual") ||
                        TextUtils.equals(namePackagesss, "rehcnualrehcnualdlofmoc") ||
                        TextUtils.equals(namePackagesss, "sulporehcnualmoc");
                if (!knownPackage) {
                    activity.finish();
                }
                launchCounter = 0;
            }
        }
    }

    /**
     * Null is accepted, and an IOException on close is ignored so callers can use this from
     * finally blocks.
     */
    public static void closeInputStream(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static void closeOutputStream(OutputStream outputStream) {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static long cachedTotalMemory = -1L;

    public abstract List verifyCertificateChain(String hostname, List certs) throws SSLPeerUnverifiedException;

    /**
     * Returns availMem, in bytes, from ActivityManager's MemoryInfo.
     */
    public static long getAvailableMemory(Context ctx) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager)ctx.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
    }

    /**
     * Decodes in two passes. The first reads only the bounds, and the second decodes with a sample
     * size. For example, a 4000x3000 image with a 1000x1000 request gives rounded ratios of 4 and
     * 3, the larger one (4) is used, and the result is about 1000x750. Returns null on
     * OutOfMemoryError or whenever opening or decoding fails.
     */
    public static Bitmap decodeSampledBitmap(Launcher launcher, Uri uri, int requiredWidth, int requiredHeight) {
        InputStream is = null;
        BitmapFactory.Options opts;
        Bitmap bitmap = null;
        try {
            //Decode image size
            opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;

            is = launcher.getContentResolver().openInputStream(uri);
            // With inJustDecodeBounds set, decodeStream returns null and only fills outWidth and
            // outHeight.
            bitmap = BitmapFactory.decodeStream(is, null, opts);
            is.close();

            int width_tmp = opts.outWidth, height_tmp = opts.outHeight;
            int scaleSize = (int) ((double)width_tmp / requiredWidth + 0.5);
            int scaleSize1 = (int) ((double)height_tmp / requiredHeight + 0.5);
            scaleSize = Math.max(scaleSize, scaleSize1);
            // Images at or below the requested size are decoded at full size. The framework rounds
            // larger sample sizes down to a power of two.
            if( scaleSize <= 1 ) scaleSize = 1;
            //Decode with inSamplesize
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = scaleSize;

            is = launcher.getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(is, null, opts);
            is.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            return null;
        } finally {
            // The finally block covers paths where an exception skipped the explicit close.
            closeInputStream(is);
        }
        return bitmap;
    }

    /**
     * Tries each known camera component in order and stops at the first whose ActivityInfo
     * resolves. On NameNotFoundException it retries with the canonical package name. If that also
     * fails, the outer catch moves on to the next entry. When none resolve, it returns the generic
     * still-image camera action.
     */
    public static Intent findCameraIntent(PackageManager packageManager) {
        ComponentName[] cameraComponent = {
                new ComponentName("com.android.camera", "com.android.camera.Camera"),
                new ComponentName("com.android.camera", "com.android.camera.CameraEntry"),
                new ComponentName("com.oplus.camera", "com.oplus.camera.Camera"),
                new ComponentName("com.android.gallery3d", "com.android.camera.Camera"),
                new ComponentName("com.android.gallery3d", "com.android.camera.CameraLauncher"),
                new ComponentName("com.google.android.camera", "com.android.camera.Camera"),
                new ComponentName("com.google.android.camera", "com.android.camera.VideoCamera"),
                new ComponentName("com.motorola.Camera", "com.motorola.Camera.Camera"),
                new ComponentName("com.sec.android.app.camera", "com.sec.android.app.camera.Camera"),
                new ComponentName("com.sonyericsson.android.camera", "com.sonyericsson.android.camera.CameraActivity"),
                new ComponentName("com.android.camera", "com.android.camera.ArcCamera"),
                new ComponentName("com.android.lgecamera", "com.android.lgecamera.ArcCamera"),
                new ComponentName("com.android.lgecamera", "com.android.lgecamera.CameraLoading"),
                new ComponentName("com.arcsoft.camera", "com.arcsoft.camera.ArcCameraApp"),
                new ComponentName("com.arcsoft.cameraV4_5", "com.arcsoft.cameraV4_5.ArcCamera"),
                new ComponentName("com.cm7.camera", "com.cm7.camera.Camera"),
                new ComponentName("com.lge.camera", "com.lge.camera.CameraApp"),
                new ComponentName("com.lge.camera", "com.lge.camera.CameraLoading"),
                new ComponentName("com.lge.camera", "com.lge.camera.CameraMain"),
                new ComponentName("com.lge.stereo.camcorder", "com.lge.stereo.camcorder.StereoCamera"),
                new ComponentName("com.sonyericsson.camera", "com.sonyericsson.album.grid.GridActivity"),
                new ComponentName("com.google.android.gallery3d", "com.android.camera.CameraLauncher"),
                new ComponentName("com.android.camera", "com.android.camera.CameraLoading3D"),
                new ComponentName("com.android.camera", "com.android.camera.CameraLoading"),
                new ComponentName("com.android.camera", "com.android.camera.CameraSplash"),
                new ComponentName("com.android.cameravideo", "com.android.camera.CameraVideoLauncher"),
                new ComponentName("com.lge.camera", "com.lge.camera.CamLoading"),
                new ComponentName("com.miui.camera", "com.miui.camera.Camera"),
                new ComponentName("com.miui.camera1", "com.miui.camera1.Camera"),
                new ComponentName("com.oppo.camera", "com.oppo.camera.Camera"),
        };
        ActivityInfo cameraActivityInfo = null;

        boolean found = false;
        for (int i = 0; i < cameraComponent.length; i++) {
            try {
                try {
                    cameraActivityInfo = packageManager.getActivityInfo(cameraComponent[i], 0);
                    found = true;
                } catch (PackageManager.NameNotFoundException e) {
                    String[] split = packageManager.currentToCanonicalPackageNames(new String[]{cameraComponent[i].getPackageName()});
                    cameraActivityInfo = packageManager.getActivityInfo(new ComponentName(split[0], cameraComponent[i].getClassName()), 0);
                    found = true;
                }
                break; //if found is successful, break loop, otherwise try next element
            } catch (PackageManager.NameNotFoundException e) {

            }
        }
        if (!found) {
            return new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
        } else {
            if (cameraActivityInfo != null) {
                // A resolved activity becomes an explicit launcher intent for its package and
                // class.
                return createLauncherIntent(cameraActivityInfo.packageName, cameraActivityInfo.name);
            } else {
                return null;
            }
        }
    }

    /**
     * Splits on ';' and unflattens each non-empty "package/class" entry. For example, "a/.B;c/d.E"
     * gives two components. An entry that unflattenFromString cannot parse adds null to the list.
     * A null input throws on equals.
     */
    public static ArrayList parseComponentList(String components) {
        ArrayList<ComponentName> excludeComponents = new ArrayList<>();
        if (!components.equals("")) {
            String[] splitted = splitList(components);
            for (int i = 0; i < splitted.length; i++) {
                if (!splitted[i].equals("") && !splitted[i].equals(";")) {
                    ComponentName cm = ComponentName.unflattenFromString(splitted[i]);
                    excludeComponents.add(cm);
                }
            }
        }
        return excludeComponents;
    }

    /**
     * Uses exact, case-sensitive matches. Any other value, including null, gets the horizontal
     * label.
     */
    public static String getOrientationLabel(Context context, String drawerOrientation) {
        int resource;
        if (TextUtils.equals(drawerOrientation, "Vertical")) {
            resource = R.string.pref_drawer_slide_orientation_vertical;
        } else if (TextUtils.equals(drawerOrientation, "Vertical with category")) {
            resource = R.string.pref_drawer_slide_orientation_vertical_category;
        } else if (TextUtils.equals(drawerOrientation, "List")) {
            resource = R.string.pref_drawer_slide_orientation_list;
        } else {
            resource = R.string.pref_drawer_slide_orientation_horizontal;
        }
        return context.getString(resource);
    }

    /**
     * Builds an explicit MAIN/LAUNCHER intent with NEW_TASK and RESET_TASK_IF_NEEDED. openSettings
     * and findCameraIntent use it.
     */
    public static Intent createLauncherIntent(String packageName, String activityName) {
        Intent launch = new Intent(Intent.ACTION_MAIN);
        launch.addCategory(Intent.CATEGORY_LAUNCHER);
        launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        launch.setComponent(new ComponentName(packageName, activityName));
        return launch;
    }

    public static String toIntentUri(String namePackage){
        try {
            StringBuilder strUri = new StringBuilder();
            strUri.append("com.foldlauncher.launcher://");
            strUri.append(namePackage);
            strUri.append("/");
            Intent intent = Intent.parseUri(strUri.toString(), 0);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            String uri = intent.toUri(0);
            if (uri != null) return uri;
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same construction as toIntentUri, but with the caller's scheme and returning the Intent
     * itself. Returns null for a null scheme or a parse error.
     */
    public static Intent createSchemeIntent(String scheme, String flatComponent){
        if (scheme != null) {
            try {
                StringBuilder strUri = new StringBuilder();
                strUri.append(scheme);
                strUri.append("://");
                strUri.append(flatComponent);
                strUri.append("/");
                Intent intent = Intent.parseUri(strUri.toString(), 0);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                return intent;
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Scales both axes by the same factor with filtering. For example, 0.5 turns 200x100 into
     * 100x50.
     */
    public static Bitmap scaleBitmap(Bitmap src, float scaleFactor) {
        Matrix matrix = new Matrix();
        matrix.postScale(scaleFactor, scaleFactor);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        try{
            // Reads the resource id of the hidden status_bar_height dimension by reflection and
            // converts it to pixels. Returns 0 if any step fails.
            Class<?> rClass = Class.forName("com.android.internal.R$dimen");
            Object obj = rClass.newInstance();
            Field field = rClass.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        }catch(Exception e){
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * Parses the first line of /proc/meminfo. For example, "MemTotal: 3843584 kB" splits on
     * whitespace, parts[1] is 3843584, and multiplying by 1024L gives 3935830016 bytes. The long
     * multiplier keeps the product from overflowing an int. Returns 0 on IOException.
     */
    public static long getTotalMemory() {
        String path = "/proc/meminfo";
        String line;
        String[] parts;
        long initial_memory = 0;

        try {
            FileReader fileReader = new FileReader(path);
            BufferedReader bufferedReader = new BufferedReader(fileReader, 8192);
            line = bufferedReader.readLine();
            parts = line.split("\\s+");
            for (String num : parts) {
            }
            //convert from kB to bytes
            initial_memory = Integer.valueOf(parts[1]).intValue() * 1024L;
            bufferedReader.close();
        } catch (IOException e) {

        }
        return initial_memory;
    }

    public static int getVersionCode(Context context) {
        // Only a positive cached code is reused. If the lookup fails, -1 is returned and the next
        // call tries again.
        if(versionCode > 0) return versionCode;
        try{
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if(pinfo != null) {
                versionCode = pinfo.versionCode;
            }
        } catch (Throwable ignored) { }
        return versionCode;
    }

    public static String getVersionName(Context context) {
        // A real name is cached. A failed or null lookup leaves "unknown", so later calls query
        // again.
        if(versionName != null && !versionName.equals("unknown"))
            return versionName;

        try{
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if(pinfo != null)
                versionName = pinfo.versionName;
        } catch (Throwable ignored) { }

        if(versionName == null)
            versionName = "unknown";
        return versionName;
    }

    /**
     * Tries the market URI restricted to the store app package first. It then retries with the web
     * URL and no package restriction, and shows a toast only if both starts fail.
     */
    public static void openPlayStore(Context context, String packageName) {

        Intent goToMarket = new Intent(Intent.ACTION_VIEW);
        goToMarket.setData(Uri.parse("market://details?id=" + packageName));
        goToMarket.setPackage("com.android.vending");

        if (!startActivitySafely(context, goToMarket)) {
            goToMarket.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            goToMarket.setPackage(null);
            if (!startActivitySafely(context, goToMarket)){
                Toast.makeText(context, context.getString(R.string.no_google_play_toast), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static void openMarketLink(Activity activity, String link) {
        Intent goToMarket = new Intent(Intent.ACTION_VIEW);
        goToMarket.setData(Uri.parse(link));
        PackageManager pm = activity.getPackageManager();
        // The intent is pinned to the store app only when that app has a launch intent. Otherwise
        // any handler for the link may open it.
        if (pm != null) {
            Intent launchIntent = pm.getLaunchIntentForPackage("com.android.vending");
            if (launchIntent != null) {
                goToMarket.setPackage("com.android.vending");
            }
        }

        if (!startActivitySafely(activity, goToMarket)) {
            Toast.makeText(activity, activity.getString(R.string.no_google_play_toast), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Returns null for null input. String.split drops trailing empty strings, so "a;b;" gives
     * ["a","b"].
     */
    public static String[] splitList(String name) {
        if(name == null) return null;
        return name.split(";");
    }

    /**
     * Any exception from the lookup, including NameNotFoundException, counts as not installed.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Returns true if a premium build flag is set, if the prime package is installed and the key
     * intent resolves (&& binds tighter than ||, so both are needed), or if a purchase or
     * subscription preference is true. Otherwise the cached test-package lookup decides.
     */
    public static boolean isTrialRestricted(Context context) {
        if (LauncherFlags.PREMIUM_BUILD ||
                LauncherFlags.PREMIUM_UNLOCKED ||
                isPackageInstalled(context, "com.welrovan.nicelauncher.prime") &&
                        (context.getPackageManager().queryIntentActivities(
                                new Intent("com.welrovan.nicelauncher.PREMIUN_KEY"), 0).size() > 0) ||
                PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_purchased", false) ||
                PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_sub_user", false)) {
            return true;
        }

        // cached check for the prime test package
        if (primeCheckState < 0) {
            try {
                context.getPackageManager().getPackageInfo("launcher.prime.test", PackageManager.GET_ACTIVITIES);
                primeCheckState = 1;
            } catch (Exception e) {
                e.printStackTrace();
                primeCheckState = 0;
            }
        }

        return primeCheckState > 0;
    }

    public static void openVoiceSearch(Activity context) {

        // The intent from AppUtil is tried first. If it fails, the plain web search action is
        // used, and if that fails too a toast is shown.
        Intent searchAction = AppUtil.getWebSearchIntent(context);
        try {
            context.startActivity(searchAction);
        } catch (Exception e) {
            try {
                searchAction = new Intent("android.speech.action.WEB_SEARCH");
                searchAction.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(searchAction);
            } catch (Exception e1){
                Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns false when the package has no launch intent or when starting it throws. onAppStarted
     * runs only after a successful start.
     */
    public static boolean launchAppByPackage(Activity mainActivity, String targetString) {
        try {
            PackageManager pm = mainActivity.getPackageManager();
            Intent launchIntent = pm.getLaunchIntentForPackage(targetString);
            if (launchIntent != null) {
                launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                mainActivity.startActivity(launchIntent);
                Launcher.onAppStarted(mainActivity);
                return true;
            }
        } catch (Exception e2) {
        }
        return false;
    }

    public static boolean isUpgradeNeeded(Context context){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key reads as 0, so a fresh install reports that an upgrade is needed until a
        // value of 3 or more is stored.
        int version = pref.getInt("key_primary_version", 0);
        return version < 3;
    }
}
