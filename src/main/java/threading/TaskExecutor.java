package threading;

import android.os.Handler;
import android.os.Looper;

import com.gardera.launcher.util.Executors;

import app.device.StringListener;

/**
 * Runs work on a background thread or on the main thread.
 */
public final class TaskExecutor {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private TaskExecutor() {
    }

    /**
     * Runs the task on a background thread.
     */
    public static void post(Runnable runnable) {
        Executors.THREAD_POOL_EXECUTOR.execute(runnable);
    }

    /**
     * Runs the task on a background thread, then tells the listener on the main thread.
     */
    public static void runAsync(final Runnable runnable, final StringListener listener) {
        Executors.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                runnable.run();
                if (listener != null) {
                    sMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResult("");
                        }
                    });
                }
            }
        });
    }
}
