package com.norlatra.launcher;

import android.view.View;

/**
 * Refreshes a holographic view's drawable state when its focus changes. focusType picks whether
 * focusedView is cast to HolographicImageView (0) or HolographicLinearLayout (any other value).
 */
public final class FocusHighlightListener implements View.OnFocusChangeListener {
    public final int focusType;
    public final View focusedView;

    public FocusHighlightListener(View view, int focusType) {
        this.focusType = focusType;
        this.focusedView = view;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (focusType) {
            case 0:
                HolographicImageView img = (HolographicImageView) focusedView;
                // The view's own isFocused is compared with the stored lastFocused, not with
                // hasFocus. The state refreshes only on a real change, and the new value is stored
                // first.
                if (img.isFocused() != img.lastFocused) {
                    img.lastFocused = img.isFocused();
                    img.refreshDrawableState();
                }
                return;
            default:
                HolographicLinearLayout linear = (HolographicLinearLayout) focusedView;
                if (linear.isFocused() != linear.lastFocused) {
                    linear.lastFocused = linear.isFocused();
                    linear.refreshDrawableState();
                }
                return;
        }
    }
}
