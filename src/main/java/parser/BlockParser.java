package parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;
import java.util.Map;
import java.util.TreeMap;

/**
 * Walks the EXIF block of a JPEG stream front to back. next() answers one event at a time:
 * 0 a table starts (currentTableId), 1 a tag was read (currentEntry; its value may lie further on),
 * 2 the value of a tag put in pendingValues is reached, 3 the thumbnail (its size in
 * thumbnailSizeEntry) is next in the stream, 4 a strip (currentStrip, its sizes in stripSizeEntry)
 * is next in the stream, 5 the end. Offsets count from the TIFF header.
 */
public class BlockParser {
    static final int TAG_EXIF_IFD = 0x8769;
    static final int TAG_GPS_IFD = 0x8825;
    static final int TAG_INTEROP_IFD = 0xA005;
    static final int TAG_THUMBNAIL_OFFSET = 0x0201;
    static final int TAG_THUMBNAIL_LENGTH = 0x0202;
    static final int TAG_STRIP_OFFSETS = 0x0111;
    static final int TAG_STRIP_BYTE_COUNTS = 0x0117;

    /** A table (IFD) that starts at its key in pendingValues. */
    static final class TableStart {
        final int tableId;

        TableStart(int tableId) {
            this.tableId = tableId;
        }
    }

    /** The thumbnail, or strip index, that starts at its key in pendingValues. */
    public static final class Strip {
        public final int index;

        Strip(int index) {
            this.index = index;
        }
    }

    public final CountedStream stream;
    public final LookupTable lookup;
    public final TreeMap<Integer, Object> pendingValues = new TreeMap<>();
    public int currentTableId;
    public Entry currentEntry;
    public Strip currentStrip;
    public Entry thumbnailSizeEntry;
    public Entry stripSizeEntry;
    private int entriesLeft;
    private static final Strip THUMBNAIL = new Strip(-1);

    public BlockParser(InputStream input, LookupTable lookup) throws IOException, ParseException {
        this.stream = new CountedStream(input);
        this.lookup = lookup;
        findTiffHeader();
        if (stream.readU16() != 0x2A) {
            throw new ParseException("bad TIFF header");
        }
        long first = stream.readU32();
        if (lookup.wantsTable(0)) {
            pendingValues.put((int) first, new TableStart(0));
        }
    }

    /** Goes through the JPEG segments to the APP1 "Exif" one and reads the TIFF byte order. */
    private void findTiffHeader() throws IOException, ParseException {
        if (stream.readU16() != 0xFFD8) {
            throw new ParseException("not a JPEG stream");
        }
        while (true) {
            int marker = stream.readU16();
            if ((marker & 0xFF00) != 0xFF00 || marker == 0xFFDA || marker == 0xFFD9) {
                throw new ParseException("no EXIF segment");
            }
            int length = stream.readU16() - 2;
            if (marker == 0xFFE1 && length >= 8) {
                byte[] id = new byte[6];
                stream.readFully(id);
                length -= 6;
                if (id[0] == 'E' && id[1] == 'x' && id[2] == 'i' && id[3] == 'f' && id[4] == 0 && id[5] == 0) {
                    stream.position = 0;
                    byte[] order = new byte[2];
                    stream.readFully(order);
                    if (order[0] == 'I' && order[1] == 'I') {
                        stream.buffer.order(ByteOrder.LITTLE_ENDIAN);
                    } else if (order[0] == 'M' && order[1] == 'M') {
                        stream.buffer.order(ByteOrder.BIG_ENDIAN);
                    } else {
                        throw new ParseException("bad TIFF byte order");
                    }
                    return;
                }
            }
            if (stream.skip(length) != length) {
                throw new ParseException("no EXIF segment");
            }
        }
    }

    public int next() throws IOException {
        if (entriesLeft > 0) {
            entriesLeft--;
            currentEntry = readEntry();
            return 1;
        }
        while (!pendingValues.isEmpty()) {
            Map.Entry<Integer, Object> first = pendingValues.pollFirstEntry();
            if (!stream.skipTo(first.getKey())) {
                continue;
            }
            Object event = first.getValue();
            if (event instanceof TableStart) {
                currentTableId = ((TableStart) event).tableId;
                entriesLeft = stream.readU16();
                // the offset of the next table follows the entries; IFD1 is the one after IFD0
                int end = stream.position + entriesLeft * 12;
                if (currentTableId == 0) {
                    pendingValues.put(end, new NextTable());
                }
                return 0;
            }
            if (event instanceof NextTable) {
                long nextOffset = stream.readU32();
                if (nextOffset != 0 && lookup.wantsTable(1)) {
                    pendingValues.put((int) nextOffset, new TableStart(1));
                }
                continue;
            }
            if (event instanceof Frame) {
                currentEntry = ((Frame) event).entry;
                if (currentEntry.type != 7) {
                    readValue(currentEntry);
                }
                return 2;
            }
            if (event == THUMBNAIL) {
                return 3;
            }
            currentStrip = (Strip) event;
            return 4;
        }
        return 5;
    }

    /** The offset of the next table; it follows the entries of IFD0. */
    static final class NextTable {
    }

    private Entry readEntry() throws IOException {
        int tag = stream.readU16();
        int type = stream.readU16();
        int count = (int) stream.readU32();
        Entry entry = new Entry(tag, type, count, currentTableId);
        int size = entry.byteSize();
        if (size <= 4 && size >= 0) {
            byte[] raw = new byte[4];
            stream.readFully(raw);
            if (Entry.TYPE_SIZES.length > type && type > 0) {
                byte[] value = new byte[size];
                System.arraycopy(raw, 0, value, 0, size);
                entry.setRaw(value, stream);
            }
            registerOffsets(entry);
        } else {
            entry.offset = (int) stream.readU32();
        }
        return entry;
    }

    /** Tags that point at other tables, the thumbnail or the strips put them in pendingValues. */
    private void registerOffsets(Entry entry) {
        int tag = entry.tagId;
        if (tag == TAG_EXIF_IFD && lookup.wantsTable(2)) {
            pendingValues.put((int) entry.getValueAt(0), new TableStart(2));
        } else if (tag == TAG_GPS_IFD && lookup.wantsTable(3)) {
            pendingValues.put((int) entry.getValueAt(0), new TableStart(3));
        } else if (tag == TAG_INTEROP_IFD && lookup.wantsTable(4)) {
            pendingValues.put((int) entry.getValueAt(0), new TableStart(4));
        } else if (tag == TAG_THUMBNAIL_OFFSET && lookup.wantsThumbnail()) {
            pendingValues.put((int) entry.getValueAt(0), THUMBNAIL);
        } else if (tag == TAG_THUMBNAIL_LENGTH) {
            thumbnailSizeEntry = entry;
        } else if (tag == TAG_STRIP_OFFSETS && lookup.wantsThumbnail()) {
            for (int i = 0; i < entry.count; i++) {
                pendingValues.put((int) entry.getValueAt(i), new Strip(i));
            }
        } else if (tag == TAG_STRIP_BYTE_COUNTS) {
            stripSizeEntry = entry;
        }
    }

    /** Reads the value of entry from the stream, which stands at its offset. */
    public void readValue(Entry entry) throws IOException {
        byte[] raw = new byte[entry.byteSize()];
        stream.readFully(raw);
        entry.setRaw(raw, stream);
        registerOffsets(entry);
    }
}
