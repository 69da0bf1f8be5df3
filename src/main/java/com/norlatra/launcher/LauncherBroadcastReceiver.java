/*
 * Serves as a single BroadcastReceiver for many unrelated listeners: kind, fixed at construction,
 * picks one branch of onReceive, and target is cast to the type that branch expects before its
 * state is updated. Branches cover widget creation checks, battery, connectivity and toggle icons,
 * package changes, theme and wallpaper screens, a ringer volume bar and a corner preference. Any
 * kind outside 0 to 18 falls to the wallpaper-set branch.
 */
package com.norlatra.launcher;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import app.lru.MultiTypeHolder;
import compat.CacheKey;
import compat.PackageChangeMonitor;
import debug.DebugLog;
import app.device.BuildFlags;
import app.billing.ActionDialogClickListener;
import gallery.WallpaperStore;
import monitor.ConnectivityMonitor;
import com.bumptech.glide.manager.RequestTracker;
import setting.WallpaperChangeHelper;
import toggle.GpsStatusHelper;
import toggle.ImageLevelSwitcher;
import toggle.WifiStatusHelper;
import ui.DialogDismissListener;
import calendar.util.AppUtil;

import com.norlatra.customwidget.freestyle.util.FreeStyleSettingData;
import com.norlatra.customwidget.rahmen.FrameRahmenWidgetView;
import com.norlatra.notificationtoolbar.NotificationToolbarService;
import com.norlatra.switchwidget.SwitchWidgetView;
import com.norlatra.switchwidget.util.RingtoneSeekBar;
import com.foldlauncher.launcher.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.welrovan.lib.theme.ThemeInstalledView;
import com.welrovan.lib.theme.ThemeOnlineView;
import com.welrovan.lib.theme.ThemeTabActivity;
import com.welrovan.lib.theme.WallpaperLocalView;
import com.welrovan.lib.theme.WallpaperTabActivity;
import com.weather.widget.BatteryClockWeather4x2;
import com.widgetbox.lib.randomwallpaper.RandomWallpaperWidgetView;

import java.util.ArrayList;
import java.util.Iterator;

import rounded.corners.roundcorner.MainActivity;

public final class LauncherBroadcastReceiver extends BroadcastReceiver {
   /**
    * Selects the branch in onReceive; target must be an instance of the type that branch casts it
    * to, or the cast throws ClassCastException.
    */
   public final int kind;
   public final Object target;

   public LauncherBroadcastReceiver(Object target, int kind) {
      super();
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      switch (this.kind) {
         case 0:
            if (intent != null) {
               String action = intent.getAction();
               EditModePagedView pagedView = (EditModePagedView)this.target;
               // Both widget actions accept only the id the next item will get, maxItemId + 1; any
               // other id returns at once, and a negative maxItemId means it was never initialised
               // and throws.
               if (TextUtils.equals(action, FrameRahmenWidgetView.ACTION_SELECT_RAHMEN_TO_PHOTO)) {
                  int widgetId = intent.getIntExtra(FrameRahmenWidgetView.EXTRA_WIDGET_ID,
                        FrameRahmenWidgetView.WIDGET_ID_DEFAULT);
                  intent.getBooleanExtra(FrameRahmenWidgetView.EXTRA_IS_DROP_WIDGET, false);
                  long maxItemId = LauncherAppState.provider.openHelper.maxItemId;
                  if (maxItemId < 0L) {
                     throw new RuntimeException("Error: max item id was not initialized");
                  }

                  // The (int) cast keeps only the low 32 bits of maxItemId + 1, matching an int
                  // widget id.
                  if (widgetId != (int)(maxItemId + 1L)) {
                     return;
                  }
               } else if (TextUtils.equals(action, "com.norlatra.customwidget.ACTION_FREE_STYLE_WIDGET_CREATE")) {
                  int widgetId = intent.getIntExtra("appWidgetId", -1);
                  intent.getBooleanExtra(FreeStyleSettingData.EXTRA_IS_DROP_WIDGET, false);
                  long maxItemId = LauncherAppState.provider.openHelper.maxItemId;
                  if (maxItemId < 0L) {
                     throw new RuntimeException("Error: max item id was not initialized");
                  }

                  if (widgetId != (int)(maxItemId + 1L)) {
                     return;
                  }
               } else {
                  // Clock updates have no id check and reach the common end; any other action
                  // returns.
                  if (!TextUtils.equals(action, "action_clock_view_update")) {
                     return;
                  }

                  intent.getBooleanExtra("extra_is_drop_widget", false);
               }

               pagedView.getClass();
            }
            break;
         case 1:
            if (TextUtils.equals(intent.getAction(), "android.intent.action.BATTERY_CHANGED")) {
               int level = intent.getIntExtra("level", 100);
               boolean charging;
               // Status 2 is BatteryManager.BATTERY_STATUS_CHARGING, and a missing status defaults
               // to it; a full battery (status 5) therefore reports not charging. A missing level
               // reads as 100.
               if (intent.getIntExtra("status", 2) == 2) {
                  charging = true;
               } else {
                  charging = false;
               }

               ((BatteryClockWeather4x2)this.target).updateBattery(level, charging);
            }
            break;
         case 2:
            if (intent != null) {
               String action = intent.getAction();
               if (action != null) {
                  NotificationToolbarService service = (NotificationToolbarService)this.target;
                  // A custom action carries the mobile-data state directly; every other action
                  // re-reads Wi-Fi and mobile state from the system.
                  if ("con.kk.launcher.ACTION_MOBILE_STATE".equals(action)) {
                     service.mobileDataEnabled = intent.getBooleanExtra("mobile_state", false);
                     service.updateToolbar();
                  } else {
                     // getNetworkInfo(TYPE_WIFI) can return null on a device without Wi-Fi; that
                     // or any other exception is swallowed here and updateToolbar is skipped.
                     try {
                        ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
                        manager.getNetworkInfo(0);
                        service.wifiConnected = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
                        service.mobileDataEnabled = AppUtil.isMobileNetwork();
                        service.updateToolbar();
                     } catch (Exception ignored) {
                     }
                  }
               }
            }
            break;
         case 3: {
            String action = intent.getAction();
            // The cache is reset on every broadcast of this kind, before the action is even
            // checked.
            CacheKey.reset();
            PackageChangeMonitor appsMonitor = (PackageChangeMonitor)this.target;
            // Each branch tells every callback of appsMonitor, for the current user.
            android.os.UserHandle user = android.os.Process.myUserHandle();
            if ("android.intent.action.PACKAGE_CHANGED".equals(action) || "android.intent.action.PACKAGE_REMOVED".equals(action) || "android.intent.action.PACKAGE_ADDED".equals(action)) {
               // For package broadcasts the data URI is package:<name>, so the scheme-specific
               // part is the bare package name; a null or empty name is ignored.
               String packageName = intent.getData().getSchemeSpecificPart();
               boolean replacing = intent.getBooleanExtra("android.intent.extra.REPLACING", false);
               if (packageName != null && packageName.length() != 0) {
                  if ("android.intent.action.PACKAGE_CHANGED".equals(action)) {
                     // Every callback gets the same package name and the current user, in the
                     // order getCallbacks returns them.
                     Iterator callbacks = appsMonitor.getCallbacks().iterator();
                     while (callbacks.hasNext()) {
                        ((PackageChangeMonitor.Callback) callbacks.next()).onPackageChanged(packageName, user);
                     }
                  } else if ("android.intent.action.PACKAGE_REMOVED".equals(action)) {
                     // During an update Android sends REMOVED and then ADDED, both with
                     // EXTRA_REPLACING set; the removal is skipped here and the addition is
                     // reported as a change below.
                     if (!replacing) {
                        Iterator callbacks = appsMonitor.getCallbacks().iterator();
                        while (callbacks.hasNext()) {
                           ((PackageChangeMonitor.Callback) callbacks.next()).onPackageRemoved(packageName, user);
                        }
                     }
                  } else if ("android.intent.action.PACKAGE_ADDED".equals(action)) {
                     Iterator callbacks = appsMonitor.getCallbacks().iterator();
                     if (!replacing) {
                        while (callbacks.hasNext()) {
                           ((PackageChangeMonitor.Callback) callbacks.next()).onPackageAdded(packageName, user);
                        }
                     } else {
                        // An added package that replaces itself is an update.
                        while (callbacks.hasNext()) {
                           ((PackageChangeMonitor.Callback) callbacks.next()).onPackageChanged(packageName, user);
                        }
                     }
                  }
               }
            } else {
               if ("android.intent.action.EXTERNAL_APPLICATIONS_AVAILABLE".equals(action)) {
                  // A missing REPLACING extra defaults to true only when
                  // BuildFlags.atLeastLollipop is false; the unavailable branch below defaults it
                  // to false.
                  boolean replacing = intent.getBooleanExtra("android.intent.extra.REPLACING", !BuildFlags.atLeastLollipop);
                  // The package list is null when the extra is absent; it is passed to the
                  // callbacks as it is.
                  String[] packages = intent.getStringArrayExtra("android.intent.extra.changed_package_list");
                  Iterator callbacks = appsMonitor.getCallbacks().iterator();
                  while (callbacks.hasNext()) {
                     ((PackageChangeMonitor.Callback) callbacks.next()).onPackagesAvailable(packages, user, replacing);
                  }
               } else if ("android.intent.action.EXTERNAL_APPLICATIONS_UNAVAILABLE".equals(action)) {
                  boolean replacing = intent.getBooleanExtra("android.intent.extra.REPLACING", false);
                  String[] packages = intent.getStringArrayExtra("android.intent.extra.changed_package_list");
                  Iterator callbacks = appsMonitor.getCallbacks().iterator();
                  while (callbacks.hasNext()) {
                     ((PackageChangeMonitor.Callback) callbacks.next()).onPackagesUnavailable(packages, user, replacing);
                  }
               }
            }
            break;
         }
         case 4:
            ((ThemeInstalledView)this.target).reload();
            break;
         case 5: {
            String action = intent.getAction();
            int itemCount = ThemeOnlineView.itemCount;
            ThemeOnlineView onlineView = (ThemeOnlineView)this.target;
            // Uninstalling reloads the list; a finished download only prompts when the view holds
            // a downloaded theme.
            if (TextUtils.equals(action, "action_uninstalled_theme")) {
               onlineView.reloadThemes();
            } else if (TextUtils.equals(action, "action_theme_download") && onlineView.downloadedTheme != null) {
               Context viewContext = onlineView.context;
               MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(viewContext, R.style.LibTheme_MD_Dialog);
               // The message inserts the downloaded theme's name into the theme_ready_for_apply
               // string.
               builder.setMessage(viewContext.getResources().getString(R.string.theme_ready_for_apply, onlineView.downloadedTheme.name));
               builder.setPositiveButton(R.string.theme_apply, new ActionDialogClickListener(this, 4)).setNegativeButton(R.string.cancel, null).setOnDismissListener(new DialogDismissListener(this, 0));
               // The builder's background is reshaped only when non-null, rounding the dialog with
               // the round_corner_20 dimension.
               MaterialShapeDrawable background = (MaterialShapeDrawable)builder.getBackground();
               if (background != null) {
                  background.setCornerSize(onlineView.getResources().getDimension(R.dimen.round_corner_20));
               }

               builder.show();
            }
            break;
         }
         case 6:
            intent.getDataString();
            ((ThemeTabActivity)this.target).themeChanged = true;
            break;
         case 7: {
            // The local list is re-read and shown, then the receiver stored on the view is
            // unregistered and its field set to null.
            ArrayList wallpapers = WallpaperStore.getLocalWallpapers();
            WallpaperLocalView localView = (WallpaperLocalView)this.target;
            localView.wallpapers = wallpapers;
            localView.adapter.notifyDataSetChanged();
            localView.context.unregisterReceiver(localView.receiver);
            localView.receiver = null;
            break;
         }
         case 8: {
            WallpaperTabActivity tabActivity = (WallpaperTabActivity)this.target;
            // Marks the change and refreshes the wallpaper view immediately.
            tabActivity.wallpaperChanged = true;
            tabActivity.wallpaperView.refresh();
            break;
         }
         case 9: {
            String action = intent.getAction();
            RandomWallpaperWidgetView widgetView = (RandomWallpaperWidgetView)this.target;
            // The click action runs the widget's own click handler with no view; a wallpaper
            // change or either failure action clears isChanging.
            if (TextUtils.equals(action, "action_handle_click_change_wallpaper")) {
               widgetView.onClick(null);
            } else if (TextUtils.equals(action, "android.intent.action.WALLPAPER_CHANGED")) {
               widgetView.isChanging = false;
            } else if (TextUtils.equals(action, "CHANGE_WALLPAPER_FAILED_NETWORK")) {
               widgetView.isChanging = false;
            } else if (TextUtils.equals(action, "CHANGE_WALLPAPER_FAILED_ACTION")) {
               widgetView.isChanging = false;
            }
            break;
         }
         case 10: {
            ConnectivityMonitor connectivityMonitor = (ConnectivityMonitor)this.target;
            // Only a change between connected and disconnected acts: regaining a connection
            // restarts the tracker's requests, losing it does nothing further.
            boolean wasConnected = connectivityMonitor.connected;
            connectivityMonitor.connected = ConnectivityMonitor.isConnected(context);
            if (wasConnected != connectivityMonitor.connected) {
               if (Log.isLoggable("ConnectivityMonitor", 3)) {
                  boolean connected = connectivityMonitor.connected;
               }

               MultiTypeHolder listener = connectivityMonitor.listener;
               if (connectivityMonitor.connected) {
                  // Requests restart while holding the monitor of listener.store.
                  synchronized ((com.bumptech.glide.RequestManager)listener.store) {
                     ((RequestTracker)listener.value).restartRequests();
                  }
               } else {
                  listener.getClass();
               }
            }
            break;
         }
         case 11:
            if (intent != null) {
               // Each switch widget reacts only to update broadcasts carrying its own groupId; a
               // missing extra reads as 0.
               int widgetId = intent.getIntExtra("WidgetId", 0);
               SwitchWidgetView switchView = (SwitchWidgetView)this.target;
               if (switchView.groupId == widgetId && TextUtils.equals(intent.getAction(), "com.norlatra.switchwidget.ACTION_SWITCH_WIDGET_UPDATE")) {
                  switchView.populate();
               }
            }
            break;
         case 12: {
            GpsStatusHelper gpsHelper = (GpsStatusHelper)this.target;
            int state = gpsHelper.getState();
            // getState's result indexes iconIds directly, so it must stay within that array; kinds
            // 12 and 15 run the same code.
            gpsHelper.iconView.setImageResource(gpsHelper.iconIds[state]);
            break;
         }
         case 13: {
            ImageLevelSwitcher switcher = (ImageLevelSwitcher)this.target;
            // Only levels 0 and 1 change the image; any other level leaves it as it is.
            switch (switcher.getLevel()) {
               case 0:
                  switcher.imageView.setImageResource(switcher.imageResources[0]);
                  break;
               case 1:
                  switcher.imageView.setImageResource(switcher.imageResources[1]);
                  break;
            }
            break;
         }
         case 14: {
            // The state is read from the adapter, not the intent, so any broadcast of this kind
            // refreshes the icon.
            ImageLevelSwitcher bluetoothSwitcher = (ImageLevelSwitcher)this.target;
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            int level;
            // A device without Bluetooth (null adapter) and a disabled adapter both show the
            // level-0 image.
            if (adapter != null) {
               if (adapter.isEnabled()) {
                  level = 1;
               } else {
                  level = 0;
               }
            } else {
               level = 0;
            }

            bluetoothSwitcher.imageView.setImageResource(bluetoothSwitcher.imageResources[level]);
            break;
         }
         case 15: {
            GpsStatusHelper gpsHelper = (GpsStatusHelper)this.target;
            int state = gpsHelper.getState();
            gpsHelper.iconView.setImageResource(gpsHelper.iconIds[state]);
            break;
         }
         case 16:
            if (intent != null && TextUtils.equals(intent.getAction(), "android.net.wifi.WIFI_STATE_CHANGED")) {
               WifiStatusHelper wifiHelper = (WifiStatusHelper)this.target;
               int wifiLevel;
               // State 3 is WifiManager.WIFI_STATE_ENABLED; enabling, disabling and unknown states
               // all show the off icon.
               if (wifiHelper.wifiManager.getWifiState() == 3) {
                  wifiLevel = 1;
               } else {
                  wifiLevel = 0;
               }

               switch (wifiLevel) {
                  case 0:
                     wifiHelper.iconView.setImageResource(wifiHelper.iconIds[0]);
                     break;
                  case 1:
                     wifiHelper.iconView.setImageResource(wifiHelper.iconIds[1]);
                     break;
               }
            }
            break;
         case 17:
            if (intent.getAction() != null) {
               String action = intent.getAction();
               MainActivity activity = (MainActivity)this.target;
               // Matches the app-scoped action <package name>.action_enable_corner and syncs the
               // switch with the stored preference, which defaults to off.
               if (action.equals(activity.getPackageName() + ".action_enable_corner")) {
                  activity.cornerSwitch.setChecked(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_enable_corner", false));
               }
            }
            break;
         case 18:
            if (intent != null) {
               RingtoneSeekBar seekBar = (RingtoneSeekBar)this.target;
               // Ringer modes 0, 1 and 2 are silent, vibrate and normal, and stream 2 is the ring
               // stream; each of these modes sets the bar to the current ring volume, and any
               // other mode leaves it.
               switch (seekBar.audioManager.getRingerMode()) {
                  case 0:
                     seekBar.seekBar.setProgress(seekBar.audioManager.getStreamVolume(2));
                     break;
                  case 1:
                     seekBar.seekBar.setProgress(seekBar.audioManager.getStreamVolume(2));
                     break;
                  case 2:
                     seekBar.seekBar.setProgress(seekBar.audioManager.getStreamVolume(2));
                     break;
               }
            }
            break;
         default: {
            // getPackage is null unless the sender set an explicit package, and then this branch
            // does nothing.
            String packageName = intent.getPackage();
            String action = intent.getAction();
            // Only this app's own setWallpaper broadcast, matched by package and action, marks the
            // host as having set a wallpaper.
            if (TextUtils.equals(packageName, context.getPackageName()) && TextUtils.equals(action, "setWallpaper")) {
               ((WallpaperChangeHelper)this.target).host.wallpaperSet = true;
            }
         }
      }

   }
}
