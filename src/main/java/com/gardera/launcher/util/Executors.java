/*
 * Creates the shared executors when the class loads: a fixed-size pool and three LooperExecutors.
 * Two of these start their own HandlerThreads at once, so touching any field of the class starts
 * both threads.
 */
package com.gardera.launcher.util;

import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The launcher's shared executors: the main thread, the model thread, a worker thread and a small
 * pool for one-off background work.
 */
public final class Executors {
    /**
     * At least two threads, even on a single-core device.
     */
    private static final int POOL_SIZE = Math.max(Runtime.getRuntime().availableProcessors(), 2);

    /**
     * Core and maximum size are equal and the queue is unbounded, so the pool never grows past
     * POOL_SIZE and extra tasks wait in the queue.
     */
    public static final ThreadPoolExecutor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(
            POOL_SIZE, POOL_SIZE, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    public static final LooperExecutor MAIN_EXECUTOR = new LooperExecutor(Looper.getMainLooper());

    public static final LooperExecutor MODEL_EXECUTOR = new LooperExecutor(
            createAndStartNewLooper("launcher-loader", Process.THREAD_PRIORITY_DEFAULT));

    public static final LooperExecutor WORKER_EXECUTOR = new LooperExecutor(
            createAndStartNewLooper("launcher-worker", Process.THREAD_PRIORITY_BACKGROUND));

    private Executors() {
    }

    public static Looper createAndStartNewLooper(String name, int priority) {
        HandlerThread thread = new HandlerThread(name, priority);
        thread.start();
        return thread.getLooper();
    }
}
