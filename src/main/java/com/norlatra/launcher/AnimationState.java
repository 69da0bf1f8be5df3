/*
 * Retargets one float ValueAnimator toward its rest or end value, shortening the new run by the
 * time already played.
 */
package com.norlatra.launcher;

import android.animation.ValueAnimator;

public final class AnimationState {
	public Object tag;
	public ValueAnimator animator;
	public float restValue;
	public float endValue;
	public long duration;
	public boolean startFromCurrent;

	public final void animateToTarget(int direction) {
		ValueAnimator valueAnimator = this.animator;
		long playTime = valueAnimator.getCurrentPlayTime();
		float startValue = this.restValue;
		float targetValue = startValue;
		if (direction == 1) {
			targetValue = this.endValue;
		}

		// Unless the flag is set, the new run starts from the animator's present value instead of
		// restValue.
		if (!this.startFromCurrent) {
			startValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
		}

		valueAnimator.cancel();
		long totalDuration = this.duration;
		// Duration 300 with 120 already played runs 180; the result is clamped to [0, duration].
		valueAnimator.setDuration(Math.max(0L, Math.min(totalDuration - playTime, totalDuration)));
		valueAnimator.setFloatValues(new float[]{startValue, targetValue});
		valueAnimator.start();
		this.startFromCurrent = false;
	}
}
