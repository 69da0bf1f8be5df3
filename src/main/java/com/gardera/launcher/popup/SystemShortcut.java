package com.gardera.launcher.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardera.launcher.model.data.ItemInfo;

/**
 * An option of the quick-options popup (app info, uninstall, ...): its icon and label, and what a
 * tap does for the item it was made for.
 */
public abstract class SystemShortcut<T> implements View.OnClickListener {
    public final int iconRes;
    public final int labelRes;
    public final T target;
    public final ItemInfo itemInfo;
    public final View originalView;

    protected SystemShortcut(int iconRes, int labelRes, T target, ItemInfo itemInfo, View originalView) {
        this.iconRes = iconRes;
        this.labelRes = labelRes;
        this.target = target;
        this.itemInfo = itemInfo;
        this.originalView = originalView;
    }

    /** Shows the option's icon, and its label when there is a label view. */
    public void bindTo(ImageView icon, TextView label) {
        icon.setImageResource(iconRes);
        if (label != null) {
            label.setText(labelRes);
        }
    }

    /** Makes the option for an item view, where it applies. */
    public interface Factory<T> {
        boolean isAvailable(T launcher, View view);

        SystemShortcut<T> create(T launcher, View view);
    }
}
