package com.norlatra.launcher;

import android.view.View;

import java.util.HashMap;

/**
 * A trial arrangement of a CellLayout's children: where each view would sit.
 */
public class ItemInfoMap {
    public final HashMap<View, CellItem> map = new HashMap<>();

    public void add(View view, CellItem cell) {
        map.put(view, cell);
    }
}
