/*
 * Each read sets the buffer's own position, so the buffer must not be read by anyone else while it
 * is in use.
 */
package app.bitmap;

import android.media.MediaDataSource;

import java.nio.ByteBuffer;

/**
 * Lets MediaMetadataRetriever read a video held in a ByteBuffer (PoolHelper 16).
 */
public final class ByteBufferDataSource extends MediaDataSource {
    public final ByteBuffer buffer;

    public ByteBufferDataSource(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public int readAt(long position, byte[] bytes, int offset, int size) {
        // A read at or past the limit returns -1, the end of the stream. The check also keeps
        // position below the limit, so the int cast fits. Near the end, fewer bytes come back:
        // with limit 100, position 90 and size 32, the read returns 10.
        if (position >= buffer.limit()) {
            return -1;
        }
        buffer.position((int) position);
        int count = Math.min(size, buffer.remaining());
        buffer.get(bytes, offset, count);
        return count;
    }

    @Override
    public long getSize() {
        return buffer.limit();
    }

    @Override
    public void close() {
    }
}
