package parser;

import java.nio.charset.StandardCharsets;

/**
 * One tag of an EXIF table: its id, data type, count, and value. A value longer than 4 bytes lies
 * further on in the stream, at offset (from the TIFF header); value stays null until it is read.
 */
public class Entry {
    /** Bytes per component of each TIFF data type (1 byte ... 12 double). */
    static final int[] TYPE_SIZES = {0, 1, 1, 2, 4, 8, 1, 1, 2, 4, 8, 4, 8};

    public final int tagId;
    public final int type;
    public final int count;
    public int tableId;
    public int offset;
    public Object value;

    public Entry(int tagId, int type, int count, int tableId) {
        this.tagId = tagId;
        this.type = type;
        this.count = count;
        this.tableId = tableId;
    }

    public int byteSize() {
        int size = type > 0 && type < TYPE_SIZES.length ? TYPE_SIZES[type] : 0;
        return size * count;
    }

    /** Turns the raw bytes into the value: a String for ASCII, bytes for BYTE/UNDEFINED, else numbers. */
    void setRaw(byte[] raw, CountedStream order) {
        if (type == 2) {
            int end = 0;
            while (end < raw.length && raw[end] != 0) {
                end++;
            }
            value = new String(raw, 0, end, StandardCharsets.US_ASCII);
        } else if (type == 1 || type == 6 || type == 7) {
            value = raw;
        } else {
            int size = TYPE_SIZES[type];
            boolean rational = type == 5 || type == 10;
            int parts = rational ? count * 2 : count;
            int partSize = rational ? 4 : size;
            long[] numbers = new long[parts];
            for (int i = 0; i < parts; i++) {
                numbers[i] = order.number(raw, i * partSize, partSize, type == 8 || type == 9 || type == 10);
            }
            value = numbers;
        }
    }

    /** The i-th number of the value (unsigned for BYTE/UNDEFINED); 0 when there is none. */
    public long getValueAt(int i) {
        if (value instanceof long[]) {
            long[] numbers = (long[]) value;
            return i < numbers.length ? numbers[i] : 0;
        }
        if (value instanceof byte[]) {
            byte[] bytes = (byte[]) value;
            return i < bytes.length ? bytes[i] & 0xFF : 0;
        }
        return 0;
    }
}
