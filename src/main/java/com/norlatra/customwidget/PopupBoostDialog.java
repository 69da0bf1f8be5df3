/*
 * Shows a dimmed popup built around a ClearAdCircle. startBoost creates the dialog with a fixed
 * theme, stores the message and sweep angle in fields, and calls show(). show() runs onCreate
 * first, which inflates the layout, caches the views and adjusts the window. Attaching to the
 * window then applies the sweep angle, the backgrounds and a scale animation. The circle's
 * startCleared runs on attach and again on every focus change.
 */
package com.norlatra.customwidget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.foldlauncher.launcher.R;

public class PopupBoostDialog extends Dialog implements DialogInterface.OnDismissListener {
    long createMillis;
    private View mAdGuideContainer;
    private ClearAdCircle mClearAdCircle;
    private RelativeLayout mClearAdTitle;
    private ViewGroup mContainerView;
    private View mLoadingContainer;
    protected String mMessage = "";
    private ViewGroup mRootView;
    /**
     * This value of 270 applies when the dialog is built through a constructor directly instead of
     * through startBoost.
     */
    protected float sweepAngle = 270.0f;

    public PopupBoostDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * This relies on onCreate having filled mRootView and mContainerView, which holds because
     * Dialog.show creates the content before it adds the window. The null checks only cover views
     * missing from the layout.
     */
    public void onAttachedToWindow() {
        Resources resources = getContext().getResources();
        if (this.mClearAdCircle != null) {
            this.mClearAdCircle.setCurrentSweepAngle(this.sweepAngle);
        }
        this.mContainerView.setBackgroundColor(0);
        View view = this.mClearAdTitle;
        Drawable drawable = resources.getDrawable(R.drawable.clear_ad_title_bg);
        if (view != null) {
            view.setBackground(drawable);
        }
        if (this.mClearAdCircle != null) {
            this.mClearAdCircle.startCleared();
        }
        // The root animates toward full scale over 450 ms, so it only moves visibly if the layout
        // starts the root at another scale.
        this.mRootView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(450).start();
        super.onAttachedToWindow();
    }

    public PopupBoostDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public PopupBoostDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener onCancelListener) {
        super(context, cancelable, onCancelListener);
    }

    /**
     * Both fields must be set before show(), because onCreate copies mMessage into the text view
     * and attaching reads sweepAngle. Changes made afterwards are not picked up.
     */
    public static void startBoost(Activity activity, String message, float sweepAngle) {
        PopupBoostDialog popupBoostDialog = new PopupBoostDialog(activity, R.style.HoloLightAlertDialog);
        popupBoostDialog.sweepAngle = sweepAngle;
        popupBoostDialog.mMessage = message;
        popupBoostDialog.show();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getContext();
        Resources resources = getContext().getResources();
        setContentView(R.layout.clear_loading_ad);
        this.mRootView = (ViewGroup) findViewById(R.id.root_layout);
        this.mContainerView = (ViewGroup) this.mRootView.findViewById(R.id.container);
        this.mAdGuideContainer = this.mRootView.findViewById(R.id.guide_container);
        this.mClearAdTitle = (RelativeLayout) findViewById(R.id.clear_circle_container);
        TextView textView = (TextView) findViewById(R.id.clean_circle_message);
        this.mClearAdCircle = (ClearAdCircle) findViewById(R.id.clear_circle_icon);
        if (this.mClearAdCircle != null) {
            this.mClearAdCircle.setCenterTextColor(resources.getColor(R.color.text_gary_color));
        }
        if (textView != null) {
            textView.setText(this.mMessage);
        }
        this.createMillis = System.currentTimeMillis();
        Window window = getWindow();
        if (window != null) {
            window.setDimAmount(0.9f);
            View decorView = getWindow().getDecorView();
            if (decorView != null) {
                decorView.setBackgroundDrawable(new ColorDrawable(0));
                // The decor's horizontal padding is halved and the root's side margins are zeroed
                // to widen the popup. For example, a left padding of 24 becomes 12, while top and
                // bottom stay the same.
                decorView.setPadding(decorView.getPaddingLeft() / 2, decorView.getPaddingTop(), decorView.getPaddingRight() / 2, decorView.getPaddingBottom());
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.mRootView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.leftMargin = 0;
                    layoutParams.rightMargin = 0;
                    this.mRootView.setLayoutParams(layoutParams);
                }
            }
        }
        setOnDismissListener(this);
    }

    public void onDismiss(DialogInterface dialogInterface) {
    }

    /**
     * This restarts the circle on every focus gain or loss, in addition to the start made when the
     * window is attached.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (this.mClearAdCircle != null) {
            this.mClearAdCircle.startCleared();
        }
    }
}
