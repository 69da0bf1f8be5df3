/*
 * Reads memory from ActivityManager and external storage from StatFs, and shows used against total
 * memory and used against free storage as text in decimal gigabytes, each with a percent bar. The
 * battery widget's clicks go to ClickDispatcher kind 21. Values are read in the constructor and on
 * each refresh.
 */
package com.welrovan.sidebar.widget;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.foldlauncher.launcher.R;

import app.listeners.ClickDispatcher;

/**
 * Memory and storage card: used and free of each as text and bar; beside it the battery widget,
 * which opens the battery-usage screen.
 */
public class MemoryStorageCardView extends BaseContainer {
    public final TextView memoryText;
    public final ProgressBar memoryBar;
    public final TextView storageText;
    public final ProgressBar storageBar;

    public MemoryStorageCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.lib_sidebar_memory_storage_card, this, true);
        memoryText = (TextView) findViewById(R.id.side_memory_text);
        memoryBar = (ProgressBar) findViewById(R.id.side_memory_bar);
        storageText = (TextView) findViewById(R.id.side_storage_text);
        storageBar = (ProgressBar) findViewById(R.id.side_storage_bar);
        View battery = findViewById(R.id.side_battery);
        // The battery view may be missing from the layout, so its click is set only when it is
        // found.
        if (battery != null) {
            battery.setOnClickListener(new ClickDispatcher(this, 21));
        }
        refresh();
    }

    @Override
    public void refresh() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        long memUsed = info.totalMem - info.availMem;
        memoryText.setText(getResources().getString(R.string.sidebar_memory_text, gb(memUsed), gb(info.totalMem)));
        // Used share in percent, or 0 when the total is unknown.
        memoryBar.setProgress(info.totalMem <= 0 ? 0 : (int) (memUsed * 100 / info.totalMem));
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // Block counts times block size give bytes, in long arithmetic, so sizes over 2 GB do
            // not overflow.
            long total = stat.getBlockCountLong() * stat.getBlockSizeLong();
            long free = stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
            storageText.setText(getResources().getString(R.string.sidebar_storage_text, gb(total - free), gb(free)));
            storageBar.setProgress(total <= 0 ? 0 : (int) ((total - free) * 100 / total));
        } catch (Exception e) {
            storageText.setText("");
            storageBar.setProgress(0);
        }
    }

    private static String gb(long bytes) {
        // Decimal gigabytes (10^9 bytes) with one digit: 3,500,000,000 bytes gives "3.5 GB". The
        // default locale applies, so the decimal mark may be a comma.
        return String.format("%.1f GB", bytes / 1000f / 1000f / 1000f);
    }
}
