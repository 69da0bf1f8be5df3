package bitmap;

/**
 * A buffered image stream; once the bounds are read its mark limit is widened to the whole
 * buffer (MultiTypeHolder.onBoundsDecoded).
 */
public final class RecyclableStream {
    public volatile byte[] buffer;
    public int markLimit;

    public RecyclableStream(byte[] buffer) {
        this.buffer = buffer;
    }
}
