package queue;

import java.util.ArrayList;

/**
 * Items waiting until the queue is flushed (DispatchRunnable 7); lock guards both fields.
 */
public final class PendingQueue {
    public final Object lock = new Object();
    public final ArrayList<Object> pendingItems = new ArrayList<>();
    public boolean flushed;
}
