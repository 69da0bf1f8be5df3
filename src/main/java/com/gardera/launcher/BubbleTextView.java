package com.gardera.launcher;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.gardera.launcher.model.data.ItemInfo;
import com.gardera.launcher.popup.ArrowPopupAnchorView;

/**
 * An icon with its label below it, bound to one item; its quick-options popup opens from it.
 */
public class BubbleTextView extends TextView implements ArrowPopupAnchorView {
    private int labelColor;
    /** Unread count drawn at the icon's top right; 0 draws nothing. */
    private int badgeCount;
    private Paint badgePaint;
    /** Set while a popup is open from this icon: the unread count is not drawn. */
    private boolean forceHideDot;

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

    /** The icon shown above the label. */
    public Drawable getIcon() {
        return getCompoundDrawables()[1];
    }

    /** Shows how far an item that is still being installed has come (0-100) as its icon's level. */
    public void applyIconPadding(ItemInfo info, int progressLevel) {
        Drawable icon = getIcon();
        if (icon != null) {
            icon.setLevel(progressLevel * 100);
        }
    }

    /** Asks for a better icon than the one shown; the plain icon has none to ask for. */
    public void requestIconLoad() {
    }

    public void setBadgeCount(int count) {
        if (badgeCount != count) {
            badgeCount = count;
            invalidate();
        }
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (badgeCount <= 0 || forceHideDot) {
            return;
        }
        if (badgePaint == null) {
            badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            badgePaint.setTextAlign(Paint.Align.CENTER);
        }
        float density = getResources().getDisplayMetrics().density;
        float radius = 9 * density;
        Drawable icon = getCompoundDrawables()[1];
        float iconRight = icon != null ? (getWidth() + icon.getBounds().width()) / 2f : getWidth() - radius;
        float cx = Math.min(getWidth() - radius, iconRight) + getScrollX();
        float cy = getPaddingTop() + radius + getScrollY();
        badgePaint.setColor(0xFFE53935);
        canvas.drawCircle(cx, cy, radius, badgePaint);
        badgePaint.setColor(Color.WHITE);
        badgePaint.setTextSize(11 * density);
        String text = badgeCount > 99 ? "99+" : String.valueOf(badgeCount);
        canvas.drawText(text, cx, cy - (badgePaint.descent() + badgePaint.ascent()) / 2, badgePaint);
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

    @Override
    public boolean canShowView() {
        return true;
    }

    @Override
    public String getTitle() {
        return String.valueOf(getText());
    }

    @Override
    public boolean shouldTextBeVisible() {
        return true;
    }

    /** Hides the icon, not the label, while a picture of it is dragged. */
    @Override
    public void setIconVisible(boolean visible) {
        Drawable icon = getIcon();
        if (icon != null) {
            icon.mutate().setAlpha(visible ? 255 : 0);
            invalidate();
        }
    }

    @Override
    public void setForceHideDot(boolean forceHide) {
        forceHideDot = forceHide;
        invalidate();
    }

    /** The label stays while the popup is open. */
    @Override
    public ObjectAnimator createTextAlphaAnimator(boolean fadeIn) {
        return null;
    }

    @Override
    public float getScaleToResize() {
        return 1f;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void stopBounce() {
    }
}
