package app.device;

import com.gardera.launcher.util.Executors;

/**
 * Runs short jobs on the shared background pool.
 */
public final class ThreadPool {
    private ThreadPool() {
    }

    public static void execute(Runnable runnable) {
        Executors.THREAD_POOL_EXECUTOR.execute(runnable);
    }
}
