package collections;

import android.util.SparseArray;

/**
 * Items by an int key, e.g. the model's items by id.
 */
public class IntItemMap extends SparseArray<Object> {
}
