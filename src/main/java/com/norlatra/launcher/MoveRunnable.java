/*
 * Applies a new icon path to a DragView in two hops: mode 0 posts a mode-1 copy of itself to the
 * view's UI executor, and any other mode does the update there. The update stores the path and
 * drops the view's children in layout. For a disabled item it copies the color filter of a new
 * IconDrawable's paint onto the background, foreground and badge drawables. It then invalidates,
 * so the view redraws.
 */
package com.norlatra.launcher;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.gardera.launcher.model.data.ItemInfo;

import drawables.IconDrawable;

public final class MoveRunnable implements Runnable {
    public final int mode;

    public final DragView host;

    public final Path path;

    public final ItemInfo info;

    public MoveRunnable(DragView host, Path folderPath, ItemInfo iconInfo, int index) {
        this.mode = index;
        this.host = host;
        this.path = folderPath;
        this.info = iconInfo;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Hands the update over to the drag view's UI executor.
                DragView dragView = this.host;
                MoveRunnable r = new MoveRunnable(dragView, this.path, info, 1);
                dragView.uiExecutor.post(r);
                break;

            default:
                Path newPath = path;
                DragView host1 = this.host;
                host1.iconPath = newPath;
                host1.removeAllViewsInLayout();
                // Enabled items skip this and keep whatever filters their drawables already have.
                if (info.isDisabled()) {
                    IconDrawable iconDrawable = new IconDrawable(null, 0, false);
                    Drawable drawable = host1.bgDrawable;
                    Paint paint = iconDrawable.paint;
                    drawable.setColorFilter(paint.getColorFilter());
                    host1.fgDrawable.setColorFilter(paint.getColorFilter());
                    host1.badge.setColorFilter(paint.getColorFilter());
                }
                host1.invalidate();
                break;
        }
    }

}
