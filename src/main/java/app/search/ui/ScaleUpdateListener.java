package app.search.ui;

import android.animation.ValueAnimator;

import app.loading.LoadingIndicatorDrawable;

/**
 * Animator listener for one bar of a loading indicator. Mode 1 writes the animated value as the
 * vertical scale of bar `index` and redraws the drawable.
 */
public final class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int index;
    public final int mode;
    public final LoadingIndicatorDrawable drawable;

    public ScaleUpdateListener(int index, int mode, LoadingIndicatorDrawable drawable) {
        this.index = index;
        this.mode = mode;
        this.drawable = drawable;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        drawable.scales[index] = (Float) animation.getAnimatedValue();
        drawable.invalidateSelf();
    }
}
