package com.norlatra.launcher;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The picture that follows the finger during a drag, in the drag layer. It shows contentView (the
 * icon or the widget) until an adaptive icon is known: then (MoveRunnable) it draws the icon's
 * background and foreground inside iconPath, the foreground trailing the finger a little, and the
 * badge on top.
 */
public class DragView extends FrameLayout {
    public final Launcher launcher;
    public final DragLayer dragLayer;
    public final View contentView;
    public final int viewWidth;
    public final int viewHeight;
    public final int registrationX;
    public final int registrationY;
    public final float initialScale;
    public final float scaleOnDrop;
    /** Grows the view from initialScale to its size plus finalScaleDps when the drag starts. */
    public final ValueAnimator animator;
    public final int[] tempLocation = new int[2];
    /** Runs work on the main thread (MoveRunnable hands the icon path over through it). */
    public final Handler uiExecutor = new Handler(Looper.getMainLooper());
    public Point dragVisualizeOffset;
    public Rect dragRegion;
    public Path iconPath;
    public Drawable bgDrawable;
    public Drawable fgDrawable;
    public Drawable badge;
    public SpringFloatValue springX;
    public SpringFloatValue springY;
    /** Set while a drop animation moves the view; the finger no longer moves it then. */
    public boolean animatingDrop;
    public boolean dropping;
    private int lastTouchX = Integer.MIN_VALUE;
    private int lastTouchY = Integer.MIN_VALUE;

    public DragView(Launcher launcher, View contentView, int width, int height, int registrationX, int registrationY,
                    float initialScale, float scaleOnDrop, float finalScaleDps) {
        super(launcher);
        this.launcher = launcher;
        this.dragLayer = launcher.dragLayer;
        this.contentView = contentView;
        this.viewWidth = width;
        this.viewHeight = height;
        this.registrationX = registrationX;
        this.registrationY = registrationY;
        this.initialScale = initialScale;
        this.scaleOnDrop = scaleOnDrop;
        setWillNotDraw(false);
        setClipChildren(false);
        View shown = contentView;
        if (contentView.getParent() != null) {
            // A view still in its place (a widget on the home screen) is shown as a picture.
            Bitmap picture = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
            contentView.draw(new Canvas(picture));
            ImageView image = new ImageView(launcher);
            image.setImageBitmap(picture);
            shown = image;
        }
        addView(shown, new FrameLayout.LayoutParams(width, height));
        // For example, 48 px with 8 extra px grows to 56 / 48 of its size.
        float scale = width > 0 ? (width + finalScaleDps) / width : 1.0F;
        setScaleX(initialScale);
        setScaleY(initialScale);
        animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        animator.setDuration(150L);
        animator.addUpdateListener(new ScaleAnimatorUpdater(this, initialScale, scale));
    }

    /** Puts the registration point of the view under the touch point (drag layer coordinates). */
    public void move(int touchX, int touchY) {
        if (animatingDrop || dropping) {
            return;
        }
        if (lastTouchX != Integer.MIN_VALUE && springX != null && springY != null) {
            springX.push(lastTouchX - touchX);
            springY.push(lastTouchY - touchY);
        }
        lastTouchX = touchX;
        lastTouchY = touchY;
        int offsetX = dragVisualizeOffset != null ? dragVisualizeOffset.x : 0;
        int offsetY = dragVisualizeOffset != null ? dragVisualizeOffset.y : 0;
        setTranslationX(touchX - registrationX + offsetX);
        setTranslationY(touchY - registrationY + offsetY);
    }

    public void setDropping(boolean dropping) {
        this.dropping = dropping;
    }

    public void setAnimatingDrop(boolean animatingDrop) {
        this.animatingDrop = animatingDrop;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (iconPath == null) {
            return;
        }
        canvas.save();
        canvas.clipPath(iconPath);
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        }
        if (fgDrawable != null) {
            canvas.save();
            canvas.translate(springX != null ? springX.value : 0.0F, springY != null ? springY.value : 0.0F);
            fgDrawable.draw(canvas);
            canvas.restore();
        }
        canvas.restore();
        if (badge != null) {
            badge.draw(canvas);
        }
    }
}
