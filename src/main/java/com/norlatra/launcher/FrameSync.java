package com.norlatra.launcher;

import android.view.ViewTreeObserver;

/**
 * Counts drawn frames into AnimationFrameListener.frameTime, which its animations compare to see
 * whether a frame has passed.
 */
public final class FrameSync implements ViewTreeObserver.OnDrawListener {
    @Override
    public void onDraw() {
        AnimationFrameListener.frameTime++;
    }
}
