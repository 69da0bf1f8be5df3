package com.norlatra.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * An app icon in the drawer: the app's bitmap above its one-line label. The tag is the AppInfo it
 * shows.
 */
public class PagedViewIcon extends TextView {
    /** Icon side in pixels; 0 keeps the bitmap's own size. */
    public int iconSize;

    public PagedViewIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /** Shows info's icon and title; a non-null listener is set as the click listener. */
    public void applyIcon(AppInfo info, View.OnClickListener listener) {
        setTag(info);
        setText(info.title);
        Drawable icon = null;
        Bitmap bitmap = info.iconBitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            icon = new BitmapDrawable(getResources(), bitmap);
        } else if (info.componentName != null) {
            try {
                icon = getContext().getPackageManager().getActivityIcon(info.componentName);
            } catch (Exception e) {
                icon = null;
            }
        }
        if (icon != null) {
            int size = iconSize > 0 ? iconSize : icon.getIntrinsicWidth();
            icon.setBounds(0, 0, size, size);
        }
        setCompoundDrawables(null, icon, null, null);
        if (listener != null) {
            setOnClickListener(listener);
        }
    }
}
