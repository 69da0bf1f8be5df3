package app.lru;

// Abstract: R8 merged Glide's key pool base into DragAnimator, whose drag methods a key pool
// does not have; nothing creates one.
public abstract class ArrayKeyPool extends DragAnimator {

    public final int mode;

    public ArrayKeyPool(int i) {
        this.mode = i;
    }

    /**
     * Mode 0 makes ArrayKey, any other mode IntKey. Keys keep this pool, so offer() recycles them
     * here.
     */
    public final Poolable createKey() {
        switch (this.mode) {
            case 0:
                return new ArrayKey(this);
            default:
                return new IntKey(this);
        }
    }
}
