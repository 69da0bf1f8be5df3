package com.gardera.launcher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.gardera.launcher.model.data.ItemInfo;

/**
 * An icon with its label below it, bound to one item.
 */
public class BubbleTextView extends TextView {
    private int labelColor;

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        labelColor = getCurrentTextColor();
    }

    /** Shows the icon above the label, at its bounds or, when it has none, its own size. */
    public void applyIcon(Drawable icon) {
        if (icon != null && icon.getBounds().isEmpty()) {
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        }
        setCompoundDrawables(null, icon, null, null);
    }

    /** Binds the item: its title as the label and the item as the tag. */
    public void applyItemInfo(ItemInfo info) {
        setText(info.title);
        setContentDescription(info.title);
        setTag(info);
    }

    /** Asks for a better icon than the one shown; the plain icon has none to ask for. */
    public void requestIconLoad() {
    }

    /** Hides the label by making it transparent, so it keeps its place. */
    public void setTextVisibility(boolean visible) {
        if (visible) {
            setTextColor(labelColor);
        } else {
            labelColor = getCurrentTextColor();
            setTextColor(Color.TRANSPARENT);
        }
    }
}
