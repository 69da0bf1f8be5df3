package parser;

import java.nio.ByteOrder;
import java.util.ArrayList;

/** The EXIF block read by IconStore.parseTables: its tables, thumbnail and uncompressed strips. */
public class Table {
    public final ByteOrder order;
    public final ColorTable[] tables = new ColorTable[5];
    public byte[] thumbnail;
    public final ArrayList<byte[]> strips = new ArrayList<>();

    public Table(ByteOrder order) {
        this.order = order;
    }
}
