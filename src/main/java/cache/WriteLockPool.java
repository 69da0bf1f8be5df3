/*
 * Keeps released per-key write locks in a queue guarded by its own monitor; offer drops a lock
 * once ten are held.
 */
package cache;

import java.util.ArrayDeque;

/**
 * Keeps up to 10 released write locks for reuse.
 */
public final class WriteLockPool {
    public final int kind;
    public final ArrayDeque<WriteLock> pool = new ArrayDeque<>();

    public WriteLockPool(int kind) {
        this.kind = kind;
    }

    public void offer(WriteLock writeLock) {
        synchronized (pool) {
            if (pool.size() < 10) {
                pool.offer(writeLock);
            }
        }
    }
}
