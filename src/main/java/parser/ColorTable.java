package parser;

import java.util.HashMap;

/** One table (IFD) of an EXIF block: its id (0 IFD0, 1 IFD1, 2 EXIF, 3 GPS, 4 interop) and tags by id. */
public class ColorTable {
    public final int id;
    public final HashMap<Integer, Entry> entries = new HashMap<>();

    public ColorTable(int id) {
        this.id = id;
    }
}
