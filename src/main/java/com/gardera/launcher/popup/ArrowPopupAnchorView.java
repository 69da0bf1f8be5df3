package com.gardera.launcher.popup;

import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A view a quick-option popup can open from: the popup places its arrow by the view and its icon,
 * fades the view's text while it is open and hides its notification dot.
 */
public interface ArrowPopupAnchorView {
    boolean canShowView();

    /** The icon drawn in the view, or null when the whole view is the anchor. */
    Drawable getIcon();

    String getTitle();

    void setTextVisibility(boolean visible);

    boolean shouldTextBeVisible();

    void setIconVisible(boolean visible);

    void setForceHideDot(boolean forceHide);

    /** Fades the view's text in or out; null when it has none. */
    ObjectAnimator createTextAlphaAnimator(boolean fadeIn);

    /** The share of the view's height the anchor covers when it has no icon. */
    float getScaleToResize();

    View getView();

    void stopBounce();
}
