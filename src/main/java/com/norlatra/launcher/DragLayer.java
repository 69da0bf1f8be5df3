/*
 * Covers the home screen as a frame that routes touches and animates dropped views. Touch
 * interception first offers events to an open action popup and then to the launcher's drag
 * controller, and only after that lets the frame handle them itself. Drop animations share one
 * ValueAnimator, so starting a new one cancels the one running. Children with customPosition are
 * laid out at absolute coordinates in this layer, and scroll-zone edges are tinted over the
 * children while inScrollArea is set.
 */
package com.norlatra.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.gardera.launcher.popup.PopupContainerWithArrow;

/**
 * The layer over the whole home screen. It hands touches to the drag controller first, holds the
 * views that float (drag views, popups) and animates dropped views to their place.
 */
public class DragLayer extends FrameLayout {
    /** A drag rests in a scroll zone at an edge; the edge is tinted meanwhile. */
    public boolean inScrollArea;
    private Launcher launcher;
    private final int[] tmpXY = new int[2];
    private ValueAnimator dropAnim;

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Outside a Launcher context, launcher stays null and every touch path falls back to the
        // plain FrameLayout behaviour.
        if (context instanceof Launcher) {
            launcher = (Launcher) context;
        }
        // Stops the frame from splitting a multi-touch gesture between children, so a drag stays
        // with a single receiver.
        setMotionEventSplittingEnabled(false);
        // Clears the flag that lets the framework skip drawing this view itself.
        setWillNotDraw(false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // An open quick-options popup closes on a touch outside it.
        com.gardera.launcher.AbstractFloatingView popup = launcher == null ? null
                : com.gardera.launcher.AbstractFloatingView.getOpenView(launcher, PopupContainerWithArrow.TYPE_ACTION_POPUP);
        // The popup comes first, so a touch it claims never reaches the drag controller.
        if (popup != null && popup.onControllerInterceptTouchEvent(ev)) {
            return true;
        }
        if (launcher != null && launcher.dragController != null
                && launcher.dragController.onControllerInterceptTouchEvent(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (launcher != null && launcher.dragController != null) {
            // While a drag controller exists, it consumes every touch that reaches the layer, and
            // the frame's own handling is skipped.
            return launcher.dragController.onControllerTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }

    /** The view's bounds in this layer's coordinates, with its scale. */
    public float getDescendantRectRelativeToSelf(View descendant, Rect r) {
        // The point starts at the descendant's own origin, so the mapped point is its top-left
        // corner in this layer.
        tmpXY[0] = 0;
        tmpXY[1] = 0;
        float scale = LauncherFlags.mapCoordInAncestor(descendant, this, tmpXY, false);
        // The measured size is multiplied by the returned scale, so a view drawn at 0.5 scale
        // gives a rect half its measured size.
        r.set(tmpXY[0], tmpXY[1], (int) (tmpXY[0] + scale * descendant.getMeasuredWidth()),
                (int) (tmpXY[1] + scale * descendant.getMeasuredHeight()));
        return scale;
    }

    public void getViewRect(View view, Rect rect) {
        getDescendantRectRelativeToSelf(view, rect);
    }

    /** The bounds of one of this layer's own children. */
    public void getViewRectRelativeToSelf(View view, Rect rect) {
        // Works from window positions, so the view need not be a direct child. Example: layer at
        // (0, 63) and view at (100, 200) give left 100 and top 137.
        int[] self = new int[2];
        int[] other = new int[2];
        getLocationInWindow(self);
        view.getLocationInWindow(other);
        int left = other[0] - self[0];
        int top = other[1] - self[1];
        rect.set(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
    }

    /**
     * Moves a dropped view from one rect to another while scaling it from initialScale to
     * finalScale and fading it to finalAlpha, then runs onComplete. anchor is unused.
     */
    public void animateView(final DragView view, final Rect from, final Rect to, final float initialScale,
            final float finalScale, final float finalAlpha, int duration, final Interpolator motionInterpolator,
            final Interpolator alphaInterpolator, final Runnable onComplete, int animationEndStyle, Object anchor) {
        // With the pivot at the top-left, scaling keeps that corner on the interpolated point.
        view.setPivotX(0);
        view.setPivotY(0);
        final float startAlpha = view.getAlpha();
        ValueAnimator.AnimatorUpdateListener update = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (Float) animation.getAnimatedValue();
                float m = motionInterpolator != null ? motionInterpolator.getInterpolation(t) : t;
                float a = alphaInterpolator != null ? alphaInterpolator.getInterpolation(t) : t;
                // Translation is an offset from the laid-out position, so the layout left is
                // subtracted. From 100 to 300 at m = 0.5 gives 200, which is a translation of 200
                // when getLeft() is 0.
                view.setTranslationX(from.left + (to.left - from.left) * m - view.getLeft());
                view.setTranslationY(from.top + (to.top - from.top) * m - view.getTop());
                float scale = initialScale + (finalScale - initialScale) * m;
                view.setScaleX(scale);
                view.setScaleY(scale);
                // Alpha follows its own interpolator and can therefore fade at a different pace
                // from the movement.
                view.setAlpha(startAlpha + (finalAlpha - startAlpha) * a);
            }
        };
        // A duration of 0 or less falls back to 250 ms.
        runDropAnimation(update, duration > 0 ? duration : 250, onComplete);
    }

    /** The same with the view's positions as points and one duration (-1: a default one). */
    public void animateView(final DragView view, final int fromX, final int fromY, final int toX, final int toY,
            final float finalAlpha, final float finalScaleX, final float finalScaleY, Runnable onComplete,
            int animationEndStyle, int duration, View anchor) {
        // The start scale and alpha are read from the view as it is now, so the animation
        // continues from any scale a drag left it at.
        final float startScaleX = view.getScaleX();
        final float startScaleY = view.getScaleY();
        final float startAlpha = view.getAlpha();
        final Interpolator interpolator = new DecelerateInterpolator(1.5f);
        ValueAnimator.AnimatorUpdateListener update = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Movement, scale and alpha all share one DecelerateInterpolator here, unlike the
                // rect form.
                float t = interpolator.getInterpolation((Float) animation.getAnimatedValue());
                view.setTranslationX(fromX + (toX - fromX) * t - view.getLeft());
                view.setTranslationY(fromY + (toY - fromY) * t - view.getTop());
                view.setScaleX(startScaleX + (finalScaleX - startScaleX) * t);
                view.setScaleY(startScaleY + (finalScaleY - startScaleY) * t);
                view.setAlpha(startAlpha + (finalAlpha - startAlpha) * t);
            }
        };
        runDropAnimation(update, duration > 0 ? duration : 250, onComplete);
    }

    private void runDropAnimation(ValueAnimator.AnimatorUpdateListener update, int duration, final Runnable onComplete) {
        if (dropAnim != null) {
            // Cancelling an animator also fires its onAnimationEnd, so the earlier drop's
            // onComplete still runs before the new animation starts.
            dropAnim.cancel();
        }
        // Animates a fraction from 0 to 1 that each update listener maps onto its own values.
        dropAnim = ValueAnimator.ofFloat(0f, 1f);
        dropAnim.setDuration(duration);
        dropAnim.addUpdateListener(update);
        dropAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (onComplete != null) {
                    onComplete.run();
                }
            }
        });
        dropAnim.start();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLayoutParams() instanceof LayoutParams) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                // Uses lp.width and lp.height as pixel sizes, so a child with customPosition needs
                // exact sizes rather than MATCH_PARENT or WRAP_CONTENT.
                if (lp.customPosition) {
                    child.layout(lp.x, lp.y, lp.x + lp.width, lp.y + lp.height);
                }
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The tint is drawn after super, so it lies over the children.
        super.dispatchDraw(canvas);
        if (inScrollArea) {
            // Each edge strip is scroll_zone pixels wide, and both strips are filled with white at
            // alpha 0x33.
            int zone = getResources().getDimensionPixelSize(com.foldlauncher.launcher.R.dimen.scroll_zone);
            canvas.save();
            canvas.clipRect(0, 0, getWidth(), getHeight());
            canvas.drawColor(Color.TRANSPARENT);
            android.graphics.Paint paint = new android.graphics.Paint();
            paint.setColor(0x33FFFFFF);
            canvas.drawRect(0, 0, zone, getHeight(), paint);
            canvas.drawRect(getWidth() - zone, 0, getWidth(), getHeight(), paint);
            canvas.restore();
        }
    }

    /** A child of this layer; with customPosition it sits at x, y in this layer. */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        public int x;
        public int y;
        public boolean customPosition;

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
