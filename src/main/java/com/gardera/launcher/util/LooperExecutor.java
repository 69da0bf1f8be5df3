/*
 * Wraps a looper in a handler so that AbstractExecutorService's submit and invoke methods run
 * their tasks on that looper's thread. It cannot be shut down and always reports itself as
 * running.
 */
package com.gardera.launcher.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.AbstractExecutorService;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * An executor that runs every task on one looper's thread, through its handler.
 */
public class LooperExecutor extends AbstractExecutorService {
    public final Handler handler;

    public LooperExecutor(Looper looper) {
        this.handler = new Handler(looper);
    }

    @Override
    public void execute(Runnable runnable) {
        // From the looper's own thread the task runs at once, inline, ahead of anything already
        // posted; from any other thread it is queued behind earlier posts.
        if (handler.getLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    public Looper getLooper() {
        return handler.getLooper();
    }

    @Override
    public void shutdown() {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<Runnable> shutdownNow() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isShutdown() {
        return false;
    }

    @Override
    public boolean isTerminated() {
        return false;
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) {
        throw new UnsupportedOperationException();
    }
}
