package com.norlatra.launcher;

import android.os.Handler;
import android.os.Looper;

/**
 * A one-shot timer on the main thread: schedule arms it (again) and, when it goes off, the
 * listener hears scrollAndAnimate.
 */
public final class DelayTimer implements Runnable {
    public TimerListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());

    /** Re-arming drops the earlier pending alarm. */
    public final void schedule(long delayMillis) {
        handler.removeCallbacks(this);
        handler.postDelayed(this, delayMillis);
    }

    public final void cancel() {
        handler.removeCallbacks(this);
    }

    @Override
    public final void run() {
        if (listener != null) {
            listener.scrollAndAnimate();
        }
    }
}
