package com.norlatra.launcher;

import com.gardera.launcher.model.data.ItemInfo;

import java.util.Comparator;

import text.SortKeyProvider;

/**
 * Orders drawer items. Mode 1 orders by the sort key of the title (A-Z, as the sections are
 * lettered); mode 0 orders AppEntry items by install time, newest first, then by title.
 */
public final class InfoComparator implements Comparator<Object> {
    public final int mode;

    public InfoComparator(int mode) {
        this.mode = mode;
    }

    public static CharSequence titleOf(Object item) {
        if (item instanceof AppEntry) {
            return ((AppEntry) item).title;
        }
        if (item instanceof ItemInfo) {
            return ((ItemInfo) item).title;
        }
        return null;
    }

    @Override
    public int compare(Object a, Object b) {
        if (mode == 0 && a instanceof AppEntry && b instanceof AppEntry) {
            long ta = ((AppEntry) a).installTime;
            long tb = ((AppEntry) b).installTime;
            if (ta != tb) {
                return ta > tb ? -1 : 1;
            }
        }
        SortKeyProvider keys = SortKeyProvider.getInstance();
        CharSequence la = titleOf(a);
        CharSequence lb = titleOf(b);
        String ka = la == null ? "" : keys.toSortKey(la.toString());
        String kb = lb == null ? "" : keys.toSortKey(lb.toString());
        return keys.compare(ka, kb);
    }
}
