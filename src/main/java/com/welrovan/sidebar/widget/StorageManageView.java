/*
 * Sidebar widget showing used and free space on the external storage root, with a usage progress
 * bar and a fast-clean view. The constructor inflates the layout, widens the main frame's side
 * margins to suit the screen width, and wires the click listeners. refresh goes through
 * updateStorageInfo, which reads StatFs and does nothing until ready is true.
 */
package com.welrovan.sidebar.widget;

import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;
import android.os.StatFs;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.foldlauncher.launcher.R;

import app.device.BuildFlags;

import app.listeners.ClickDispatcher;

import shortcut.BitmapColors;

public class StorageManageView extends BaseContainer {
    public ProgressBar progressBar;
    public TextView usedMemView;
    public long usedBytes;
    public TextView freeMemView;
    public long totalBytes;

    /**
     * ready gates updateStorageInfo and is set only as the last step of the constructor.
     */
    public final boolean ready;

    public StorageManageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Any exception during inflation, layout or listener setup is swallowed, which leaves the
        // fields set so far as they are.
        try {
            layoutInflater.inflate(R.layout.lib_storage_widget_layout, this);
            View part_fastclean = findViewById(R.id.part_fastclean);
            this.usedMemView = this.findViewById(R.id.used_mem);
            this.freeMemView = this.findViewById(R.id.free_mem);
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager != null ? windowManager.getDefaultDisplay() : null;
            if (display != null) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                display.getMetrics(displayMetrics);

                Resources resources = this.getResources();
                DisplayMetrics resourceDisplayMetrics = resources.getDisplayMetrics();
                LinearLayout mainLayout = this.findViewById(R.id.main_frame);
                LinearLayout.LayoutParams mainLayoutParams = (LinearLayout.LayoutParams) mainLayout.getLayoutParams();

                // Spread the space left beside five icon columns over the side margins
                int sidebarIconSize = resources.getDimensionPixelSize(R.dimen.sidebar_app_icon_size);
                // Example: with 144 px icons and 21 dp being 63 px, usableWidth is 144 × 5 + 63 =
                // 783. On a 1080 px screen freeWidth is 297, and each side margin grows by (int)
                // 29.7 = 29.
                float sidebarPanelWidth = BuildFlags.dpToPx(21.0f, resourceDisplayMetrics);
                float usableWidth = sidebarIconSize * 5 + sidebarPanelWidth;
                float freeWidth = displayMetrics.widthPixels - usableWidth;

                // When the screen is narrower than usableWidth, freeWidth is negative, so the
                // margins shrink instead of grow.
                int horizontalMargin = (int) (freeWidth / 10.0f);
                mainLayoutParams.setMargins(
                        mainLayoutParams.leftMargin + horizontalMargin,
                        mainLayoutParams.topMargin,
                        mainLayoutParams.rightMargin + horizontalMargin,
                        mainLayoutParams.bottomMargin
                );
                mainLayout.setLayoutParams(mainLayoutParams);
            }

            this.progressBar = findViewById(R.id.memory_progress);
            // A tap on the progress bar goes to a listener built around the fast-clean view; the
            // fast-clean view itself dispatches to this widget with code 22.
            this.progressBar.setOnClickListener(
                    new BitmapColors(part_fastclean, 1)
            );
            part_fastclean.setOnClickListener(
                    new ClickDispatcher(this, 22)
            );
        } catch (Exception e) {
        }

        updateStorageInfo();
        ready = true;
    }

    @Override
    public final void refresh() {
        this.updateStorageInfo();
    }

    public final void updateStorageInfo() {
        TextView freeMemView = this.freeMemView;
        TextView usedMemView = this.usedMemView;

        if (!this.ready) {
            return;
        }

        String rootPath = Environment.getExternalStorageDirectory().getPath();

        try {
            StatFs stat = new StatFs(rootPath);
            long blockSize;
            long availableBlocks;
            long totalBlocks;

            // The flag chooses between the long and the int StatFs getters for block count and
            // block size.
            if (BuildFlags.useLongBlockCount) {
                availableBlocks = stat.getAvailableBlocks();
                totalBlocks = stat.getBlockCountLong();
                blockSize = stat.getBlockSizeLong();
            } else {
                availableBlocks = stat.getAvailableBlocks();
                totalBlocks = stat.getBlockCount();
                blockSize = stat.getBlockSize();
            }

            // Block counts and block size are multiplied as longs, so totals above the int range
            // survive.
            this.totalBytes = totalBlocks * blockSize;
            this.usedBytes = (totalBlocks - availableBlocks) * blockSize;

            // Sizes use decimal gigabytes (1000³ bytes). For example, 64,000,000,000 bytes prints
            // as "64 GB"; used and total are rounded to whole gigabytes, while free space keeps
            // one decimal.
            float usedGb = usedBytes / 1000f / 1000f / 1000f;
            String usedStr = String.format("%.0f GB", usedGb);

            float totalGb = totalBytes / 1000f / 1000f / 1000f;
            String totalStr = String.format("%.0f GB", totalGb);

            float freeGb = (totalBytes - usedBytes) / 1000f / 1000f / 1000f;
            String freeStr = String.format("%.1f GB", freeGb);

            String usedMemText = getResources().getString(R.string.storage_widget_used, usedStr);
            usedMemView.setText(usedMemText);

            String freeMemText = getResources().getString(R.string.storage_widget_free, freeStr);
            freeMemView.setText(freeMemText);

            // The percentage is truncated, so 48 GB used of 64 GB gives 75. A zero total gives
            // NaN, which casts to 0.
            int progress = (int) ((usedBytes / (float) totalBytes) * 100.0f);
            progressBar.setProgress(progress);
        } catch (Exception e) {
            freeMemView.setText("");
            usedMemView.setText("");
        }
    }
}
