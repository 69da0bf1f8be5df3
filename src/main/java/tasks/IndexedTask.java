package tasks;

import java.util.concurrent.CountDownLatch;

/**
 * Runs after a task (TaskRunnable's other kinds): kind 9 counts the latch down so a waiting
 * thread goes on.
 */
public final class IndexedTask implements Runnable {
    public final CountDownLatch latch;
    public final int kind;

    public IndexedTask(CountDownLatch latch, int kind) {
        this.latch = latch;
        this.kind = kind;
    }

    @Override
    public void run() {
        latch.countDown();
    }
}
