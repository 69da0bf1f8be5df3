package parser;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The stream BlockParser reads from: it counts the bytes read (position, from the TIFF header once
 * the parser has found it) and keeps the block's byte order in buffer.
 */
public class CountedStream extends FilterInputStream {
    public final ByteBuffer buffer = ByteBuffer.allocate(8);
    public int position;

    public CountedStream(InputStream in) {
        super(in);
    }

    @Override
    public int read() throws IOException {
        int b = in.read();
        if (b >= 0) {
            position++;
        }
        return b;
    }

    /** Reads until buffer is full or the stream ends; returns the count read. */
    @Override
    public int read(byte[] b) throws IOException {
        return read(b, 0, b.length);
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int total = 0;
        while (total < len) {
            int n = in.read(b, off + total, len - total);
            if (n <= 0) {
                break;
            }
            total += n;
        }
        position += total;
        return total == 0 && len > 0 ? -1 : total;
    }

    @Override
    public long skip(long n) throws IOException {
        long total = 0;
        while (total < n) {
            long s = in.skip(n - total);
            if (s <= 0) {
                if (in.read() < 0) {
                    break;
                }
                s = 1;
            }
            total += s;
        }
        position += (int) total;
        return total;
    }

    /** Skips forward to offset; false when it lies behind or past the end. */
    public boolean skipTo(int offset) throws IOException {
        if (offset < position) {
            return false;
        }
        long delta = offset - position;
        return skip(delta) == delta;
    }

    public void readFully(byte[] b) throws IOException {
        if (b.length > 0 && read(b) != b.length) {
            throw new java.io.EOFException();
        }
    }

    public int readU16() throws IOException {
        byte[] b = new byte[2];
        readFully(b);
        return (int) number(b, 0, 2, false);
    }

    public long readU32() throws IOException {
        byte[] b = new byte[4];
        readFully(b);
        return number(b, 0, 4, false);
    }

    /** The number of size bytes at off in the block's byte order. */
    long number(byte[] b, int off, int size, boolean signed) {
        long v = 0;
        boolean big = buffer.order() == ByteOrder.BIG_ENDIAN;
        for (int i = 0; i < size; i++) {
            int idx = big ? off + i : off + size - 1 - i;
            v = (v << 8) | (b[idx] & 0xFF);
        }
        if (signed && size < 8 && (v & (1L << (size * 8 - 1))) != 0) {
            v -= 1L << (size * 8);
        }
        return v;
    }
}
