/*
 * Shows the share of memory in use and, on a click, asks the system to kill the background
 * processes of every package except this app's own. Available memory is sampled before and after
 * the kills; the gain in megabytes and the new used share, turned into degrees, go to
 * PopupBoostDialog. System services are reached through the application context.
 */
package com.welrovan.sidebar.widget;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.foldlauncher.launcher.R;
import com.norlatra.customwidget.PopupBoostDialog;

import java.util.List;

import app.listeners.ClickDispatcher;

/**
 * Boost card: shows how much memory is in use; a click ends the background processes of other
 * apps and shows what that freed in the boost dialog.
 */
public class CleanupToolView extends BaseContainer implements View.OnClickListener {
    /**
     * Used for the system services and for this app's own package name.
     */
    public final Context appContext;
    public final TextView usageView;

    public CleanupToolView(Context context) {
        super(context);
        appContext = context.getApplicationContext();
        LayoutInflater.from(context).inflate(R.layout.lib_sidebar_cleanup_view, this, true);
        usageView = (TextView) findViewById(R.id.sidebar_cleanup_usage);
        setOnClickListener(this);
        refresh();
    }

    private ActivityManager.MemoryInfo memoryInfo() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    private static int usedPercent(ActivityManager.MemoryInfo info) {
        // The share of total memory that is not available, or 0 when the total is unknown.
        // Example: 4 GB total with 1 GB available gives 75.
        return info.totalMem <= 0 ? 0 : (int) ((info.totalMem - info.availMem) * 100 / info.totalMem);
    }

    @Override
    public void refresh() {
        usageView.setText(getResources().getString(R.string.sidebar_cleanup_usage, usedPercent(memoryInfo())));
    }

    @Override
    public void onClick(View v) {
        // The click is reported to ClickDispatcher kind 19 before the boost runs.
        new ClickDispatcher(this, 19).onClick(v);
        ActivityManager manager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        long before = memoryInfo().availMem;
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pkgList == null) {
                    continue;
                }
                for (String packageName : process.pkgList) {
                    // Every package of every running process is passed to killBackgroundProcesses,
                    // except this app's own package.
                    if (!packageName.equals(appContext.getPackageName())) {
                        manager.killBackgroundProcesses(packageName);
                    }
                }
            }
        }
        ActivityManager.MemoryInfo after = memoryInfo();
        // Available memory can drop between the two samples, so a loss counts as 0; integer
        // division rounds down, so a gain under 1 MB shows as 0.
        long freedMb = Math.max(0L, after.availMem - before) / (1024L * 1024L);
        refresh();
        // The dialog needs an activity; with any other context only the text is refreshed.
        if (getContext() instanceof Activity) {
            PopupBoostDialog.startBoost((Activity) getContext(),
                    getResources().getString(R.string.sidebar_boost_result, freedMb),
                    360f * usedPercent(after) / 100f);
        }
    }
}
