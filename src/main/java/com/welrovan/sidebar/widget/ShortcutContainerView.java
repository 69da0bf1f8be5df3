/*
 * Builds the sidebar's quick-settings panel and undoes its system registrations. init inflates the
 * container and creates an ActionTask panel, fills its icon and value tables, and binds its rows.
 * It then loads wifi and data state on a background thread, reads the current ringer and moon
 * state, and registers for ringer, brightness and connectivity changes. unregisterAll removes
 * those registrations and relies on init having set shortcutController first.
 * BuildFlags.supportsNetworkCallback decides whether connectivity is watched through an AppUtil
 * listener or a broadcast receiver, and unregisterAll undoes whichever one was set.
 */
package com.welrovan.sidebar.widget;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.norlatra.launcher.SettingsChangeObserver;
import com.foldlauncher.launcher.R;

import app.device.BuildFlags;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import logging.ErrorLogger;

import calendar.util.AppUtil;

import shortcut.ActionTask;
import shortcut.NetworkStatusCallback;
import shortcut.StateLoadTask;
import shortcut.StatusObserver;

public class ShortcutContainerView extends BaseContainer {
    public FrameLayout shortcutFrame;
    public ActionTask shortcutController;
    public ArrayList shortcutItems;
    public Context context;

    public ShortcutContainerView(Context context) {
        super(context);
    }

    @Override
    public final void unregisterAll() {
        ActionTask controller = shortcutController;
        StatusObserver ringerReceiver = controller.ringerReceiver;
        Context controllerContext = controller.context;
        // Each registration is checked for null before it is undone, and the ringer and brightness
        // fields are cleared afterwards, so a second call skips them.
        if (ringerReceiver != null) {
            controllerContext.unregisterReceiver(ringerReceiver);
            controller.ringerReceiver = null;
        }
        if (controller.brightnessObserver != null) {
            controllerContext.getContentResolver().unregisterContentObserver(controller.brightnessObserver);
            controller.brightnessObserver = null;
        }
        StatusObserver connectivityReceiver = controller.connectivityReceiver;
        if (connectivityReceiver != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; the empty catch absorbs it.
            try {
                controllerContext.unregisterReceiver(connectivityReceiver);
            } catch (Exception e) {
            }
        }
        NetworkStatusCallback networkCallback = controller.networkCallback;
        if (networkCallback != null) {
            AppUtil.removeConnectionListener(networkCallback);
        }
    }

    public final void init(Context context) {
        this.context = context;
        LayoutInflater from = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        from.inflate(R.layout.lib_slidingmenu_viewpager, this);
        this.shortcutFrame = (FrameLayout) findViewById(R.id.shortcut_container);
        // The list is created only on the first call and emptied on every call, so init always
        // starts from an empty list.
        if (this.shortcutItems == null) {
            this.shortcutItems = new ArrayList();
        }

        this.shortcutItems.clear();
        Context panelContext = this.context;
        ActionTask controller = new ActionTask(panelContext);
        // brightnessLevel indexes the two parallel four-entry arrays below, so level 3 pairs the
        // auto icon with the value -1.
        controller.brightnessLevel = 0;
        controller.brightnessIcons = new int[]{R.drawable.switch_brightness_low, R.drawable.switch_brightness_middle,
                R.drawable.switch_brightness_high, R.drawable.switch_brightness_auto};
        // Brightness value of each step; -1 stands for automatic brightness
        controller.brightnessValues = new int[]{64, 128, 192, -1};
        controller.ringerMode = 0;
        // ringerIcons and ringerLabels run in parallel: index 0 is mute, 1 is sound and 2 is
        // vibrate.
        controller.ringerIcons = new int[]{R.drawable.switch_ringer_off_vibrate_off, R.drawable.switch_ringer_on_vibrate_off,
                R.drawable.switch_ringer_off_vibrate_on};
        controller.ringerLabels = new int[]{R.string.ringer_mute, R.string.ringer_sound, R.string.ringer_vibrate};
        // The second argument separates this ringer receiver from the connectivity receiver, which
        // is created below with 1.
        controller.ringerReceiver = new StatusObserver(controller, 0);
        // Handing the observer a main-looper Handler makes its change callbacks run on the UI
        // thread.
        controller.brightnessObserver = new SettingsChangeObserver(controller, new Handler(Looper.getMainLooper()), 9);
        controller.context = panelContext;
        // The panel itself is the inflation root, so the fragment layout becomes its children
        // before it is added to shortcutFrame.
        controller.contentView = LayoutInflater.from(panelContext)
                .inflate(R.layout.sliding_bar_shortcut_viewpager_fragment1, controller);
        controller.wifiLayout = (LinearLayout) controller.contentView.findViewById(R.id.shortcut_layout_wifi);
        controller.dataLayout = (LinearLayout) controller.contentView.findViewById(R.id.shortcut_layout_data);
        controller.ringerLayout = (LinearLayout) controller.contentView.findViewById(R.id.shortcut_layout_ringer);
        controller.moonLayout = (LinearLayout) controller.contentView.findViewById(R.id.shortcut_layout_moon);
        controller.moreLayout = (LinearLayout) controller.contentView.findViewById(R.id.shortcut_layout_more);
        controller.ringerImage = (ImageView) controller.contentView.findViewById(R.id.shortcut_img_ringer);
        controller.moonImage = (ImageView) controller.contentView.findViewById(R.id.shortcut_img_moon);
        ImageView moreImage = (ImageView) controller.contentView.findViewById(R.id.shortcut_img_more);
        TextView wifiText = (TextView) controller.contentView.findViewById(R.id.shortcut_text_wifi);
        TextView dataText = (TextView) controller.contentView.findViewById(R.id.shortcut_text_data);
        controller.ringerText = (TextView) controller.contentView.findViewById(R.id.shortcut_text_ringer);
        controller.moonText = (TextView) controller.contentView.findViewById(R.id.shortcut_text_moon);
        controller.moreText = (TextView) controller.contentView.findViewById(R.id.shortcut_text_more);
        // The task reaches the panel only through a WeakReference, so a task still running does
        // not keep a discarded panel alive. Running it on the thread-pool executor stops it from
        // queuing behind other AsyncTasks.
        StateLoadTask loadTask = new StateLoadTask();
        loadTask.wifiEnabled = false;
        loadTask.dataEnabled = false;
        loadTask.panelRef = new WeakReference<>(controller);
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        controller.dataLayout.setSelected(true);
        controller.wifiLayout.setSelected(true);
        try {
            // Example: RINGER_MODE_VIBRATE gives index 2, which shows the vibrate icon and label.
            // A mode outside the three known ones leaves -1. If anything here throws, the catch
            // leaves ringerMode at its starting value 0.
            int ringerMode = ((AudioManager) panelContext.getApplicationContext()
                    .getSystemService(Context.AUDIO_SERVICE)).getRingerMode();
            // Maps the system ringer mode to the index into ringerIcons and ringerLabels
            int ringerIndex = -1;
            if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
                ringerIndex = 0;
            } else if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
                ringerIndex = 2;
            } else if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                ringerIndex = 1;
            }
            controller.ringerMode = ringerIndex;
            controller.updateRingerMode(ringerIndex, false);
        } catch (Exception e) {
        }
        try {
            // A failure while reading or showing the moon state is swallowed, and moonText is then
            // left unselected.
            controller.updateMoonState(ErrorLogger.getMoonState(panelContext));
            controller.moonText.setSelected(true);
        } catch (Exception e) {
        }
        controller.moreText.setSelected(true);
        // The panel is the click listener for all five rows, but only the wifi row also gets the
        // long-click listener.
        controller.wifiLayout.setOnClickListener(controller);
        controller.ringerLayout.setOnClickListener(controller);
        controller.moonLayout.setOnClickListener(controller);
        controller.moreLayout.setOnClickListener(controller);
        controller.dataLayout.setOnClickListener(controller);
        controller.wifiLayout.setOnLongClickListener(controller);
        IntentFilter ringerFilter = new IntentFilter("android.media.RINGER_MODE_CHANGED");
        // The ringer broadcast is sent by the system, so the receiver is registered as exported.
        panelContext.registerReceiver(controller.ringerReceiver, ringerFilter,
                Context.RECEIVER_EXPORTED);
        // One observer watches both the brightness level and the brightness mode, with descendant
        // URIs included.
        panelContext.getContentResolver().registerContentObserver(
                Settings.System.getUriFor("screen_brightness"), true, controller.brightnessObserver);
        panelContext.getContentResolver().registerContentObserver(
                Settings.System.getUriFor("screen_brightness_mode"), true, controller.brightnessObserver);
        // Exactly one of networkCallback and connectivityReceiver is set here, and unregisterAll
        // checks both for null.
        if (BuildFlags.supportsNetworkCallback) {
            AppUtil.initNetworkMonitor(panelContext);
            controller.networkCallback = new NetworkStatusCallback(controller);
            AppUtil.addConnectionListener(controller.networkCallback);
        } else {
            controller.connectivityReceiver = new StatusObserver(controller, 1);
            panelContext.registerReceiver(controller.connectivityReceiver,
                    new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"), Context.RECEIVER_EXPORTED);
        }
        // The panel is stored only after every registration has succeeded, so an exception earlier
        // in init leaves shortcutController unchanged.
        this.shortcutController = controller;
        this.shortcutFrame.addView(this.shortcutController);
    }

    /**
     * The XML-inflation constructor builds the panel at once through init.
     */
    public ShortcutContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }
}
