package parser;

/** Which parts of an EXIF block BlockParser reads: a mask of the flags below. */
public class LookupTable {
    public static final int IFD0 = 1;
    public static final int IFD1 = 2;
    public static final int EXIF = 4;
    public static final int GPS = 8;
    public static final int INTEROP = 16;
    public static final int THUMBNAIL = 32;
    public static final int ALL = 63;

    public final int options;

    public LookupTable(int options) {
        this.options = options;
    }

    /** Whether table tableId (0 IFD0, 1 IFD1, 2 EXIF, 3 GPS, 4 interoperability) is read. */
    public boolean wantsTable(int tableId) {
        return (options & (1 << tableId)) != 0;
    }

    public boolean wantsThumbnail() {
        return (options & THUMBNAIL) != 0;
    }
}
