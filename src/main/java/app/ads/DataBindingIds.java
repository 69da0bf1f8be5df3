/*
 * Holds a static one-entry SparseArray that maps key 0 to "_all".
 */
package app.ads;

import android.util.SparseArray;

public abstract class DataBindingIds {
    public static final SparseArray tags;

    static {
        SparseArray local = new SparseArray(1);
        tags = local;
        local.put(0, "_all");
    }
}
