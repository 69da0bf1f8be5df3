package com.liblauncher.launcherguide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.ui.task.UiTask;
import guide.GuideAnimationHolder;

/**
 * The hand of the default-launcher guide: a dot that taps (shrinks and grows) repeatCount more
 * times, one animatorSet run each.
 */
public class GuideSetDefaultView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int repeatCount = 3;
    public AnimatorSet animatorSet;

    public GuideSetDefaultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xCCFFFFFF);
        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(
                ObjectAnimator.ofFloat(this, View.SCALE_X, 1f, 0.7f, 1f),
                ObjectAnimator.ofFloat(this, View.SCALE_Y, 1f, 0.7f, 1f));
        animatorSet.setDuration(300L);
        // Each tap ends by asking for the next one (UiTask 24), while repeats are left.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                postDelayed(new UiTask(new GuideAnimationHolder(GuideSetDefaultView.this), 24), 300L);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }
}
