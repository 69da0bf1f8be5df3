/*
 * One-shot global layout callback whose mode the constructor fixes: mode 0 runs a TabSetupTask and
 * then unregisters from the tab host's tree observer, and mode 1 scrolls the wallpaper strip by
 * the master list's width and then unregisters.
 */
package com.norlatra.launcher;

import android.view.KeyEvent;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.foldlauncher.launcher.R;

public final class LayoutOnceListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final int mode;
    public final KeyEvent.Callback host;
    public final Object payload;

    public LayoutOnceListener(WallpaperPickerActivity activity, HorizontalScrollView hsv) {
        mode = 1;
        this.host = activity;
        this.payload = hsv;
    }

    public LayoutOnceListener(TabSetupTask handler, AppsCustomizeTabHost tabHost) {
        mode = 0;
        this.payload = handler;
        this.host = tabHost;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.mode) {
            case 0: {
                // Removal comes after run, so if run throws, the exception is swallowed and the
                // listener stays registered and runs again on the next layout.
                try {
                    ((Runnable) payload).run();
                    ((AppsCustomizeTabHost) host).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } catch (Exception e) {
                    try {
                        e.getMessage();
                    } catch (Exception e2) {
                    }
                }
                break;
            }
            default:
                // Scrolls by the full list width; HorizontalScrollView clamps the position, so the
                // strip ends at its right edge.
                int right = ((LinearLayout) ((WallpaperPickerActivity) host).findViewById(R.id.master_wallpaper_list)).getWidth();
                ((HorizontalScrollView) payload).scrollTo(right, 0);
                ((HorizontalScrollView) payload).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                break;
        }
    }
}
