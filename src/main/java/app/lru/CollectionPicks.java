package app.lru;

import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * A native library found inside an APK: the open zip and its entry (PoolHelper.findNativeLibrary).
 * The caller closes the zip.
 */
public final class CollectionPicks {
    public final int kind;
    public ZipFile zipFile;
    public ZipEntry entry;

    public CollectionPicks(int kind, boolean unused) {
        this.kind = kind;
    }
}
