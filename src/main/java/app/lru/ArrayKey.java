/*
 * Pooled key that identifies arrays by element class and size. Two keys are equal only when both
 * sizes match and the classes are the same object. offer hands the instance back to its owning
 * pool for reuse.
 */
package app.lru;

public final class ArrayKey implements Poolable {

    public final ArrayKeyPool pool;
    public Class arrayClass;
    public int size;

    public ArrayKey(ArrayKeyPool arrayKeyPool) {
        this.pool = arrayKeyPool;
    }

    @Override
    public final void offer() {
        this.pool.recycle(this);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ArrayKey)) {
            return false;
        }
        ArrayKey arrayKey = (ArrayKey) obj;
        if (this.size != arrayKey.size || this.arrayClass != arrayKey.arrayClass) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: size 4 with a null class gives 4 * 31 + 0 = 124.
        int i = this.size * 31;
        Class cls = this.arrayClass;
        int i2 = 0;
        if (cls != null) {
            i2 = cls.hashCode();
        }
        return i + i2;
    }

    @Override
    public final String toString() {
        return "Key{size=" + this.size + "array=" + this.arrayClass + "}";
    }
}
