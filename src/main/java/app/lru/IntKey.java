package app.lru;

/**
 * Pool key matching by size alone (ArrayKeyPool mode 1).
 */
public final class IntKey implements Poolable {

    public final ArrayKeyPool pool;
    public int size;

    public IntKey(ArrayKeyPool arrayKeyPool) {
        this.pool = arrayKeyPool;
    }

    @Override
    public final void offer() {
        this.pool.recycle(this);
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof IntKey && ((IntKey) obj).size == this.size;
    }

    @Override
    public final int hashCode() {
        return this.size;
    }

    @Override
    public final String toString() {
        return "Key{size=" + this.size + "}";
    }
}
