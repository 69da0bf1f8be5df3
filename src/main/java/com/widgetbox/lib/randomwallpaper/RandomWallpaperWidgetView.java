/*
 * A tap starts one wallpaper change on a background thread and blocks further taps until the
 * change is reported finished. The clean-up after the task is posted back to the UI thread, so the
 * fields are reset there. The broadcast receiver exists only while the view is attached: it is
 * registered in onAttachedToWindow and removed in onDetachedFromWindow.
 */
package com.widgetbox.lib.randomwallpaper;

import android.content.Context;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.norlatra.launcher.LauncherBroadcastReceiver;

import app.tasks.BlurWallpaperTask;
import app.ui.task.UiTask;

/**
 * Random-wallpaper widget: a tap sets the next wallpaper. While a change runs (isChanging) further
 * taps are ignored; the receiver (kind 9) ends the change on WALLPAPER_CHANGED or a failure, and
 * UiTask kind 25 cancels a change that takes longer than TIMEOUT_MS.
 */
public class RandomWallpaperWidgetView extends FrameLayout implements View.OnClickListener {
    /**
     * Delay before the timeout task runs: 30000 ms is 30 seconds after the tap.
     */
    public static final long TIMEOUT_MS = 30000L;

    public boolean isChanging;
    public boolean pendingChange;
    public BlurWallpaperTask wallpaperTask;
    public LauncherBroadcastReceiver receiver;

    public RandomWallpaperWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A tap during a running change does nothing; no second task or timeout is started.
        if (isChanging) {
            return;
        }
        // Both flags are set before the thread starts, so a tap arriving before the worker even
        // begins is already rejected.
        isChanging = true;
        pendingChange = true;
        final BlurWallpaperTask task = new BlurWallpaperTask(getContext());
        // Records which task is current, so the completion below can tell whether its own change
        // is still the one in progress.
        wallpaperTask = task;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The wallpaper work runs on this worker thread, off the UI thread.
                task.run();
                post(new Runnable() {
                    @Override
                    public void run() {
                        // The reset happens only if wallpaperTask still refers to this task; if
                        // the field was cleared or replaced meanwhile, this late completion leaves
                        // the newer state alone.
                        if (wallpaperTask == task) {
                            wallpaperTask = null;
                            pendingChange = false;
                            isChanging = false;
                        }
                    }
                });
            }
        }).start();
        // The timeout is posted for every accepted tap, whether or not the task finishes first.
        postDelayed(new UiTask(this, 25), TIMEOUT_MS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter("action_handle_click_change_wallpaper");
        filter.addAction("android.intent.action.WALLPAPER_CHANGED");
        filter.addAction("CHANGE_WALLPAPER_FAILED_NETWORK");
        filter.addAction("CHANGE_WALLPAPER_FAILED_ACTION");
        receiver = new LauncherBroadcastReceiver(this, 9);
        // The receiver is registered as not exported, and the same object is unregistered on
        // detach.
        getContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(receiver);
    }
}
