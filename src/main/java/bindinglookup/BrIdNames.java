package bindinglookup;

import android.util.SparseArray;

/** Names of the binding variable ids (BR); only "_all" (0) is used. */
public class BrIdNames {
    public static final SparseArray<String> keys = new SparseArray<>();

    static {
        keys.put(0, "_all");
    }
}
