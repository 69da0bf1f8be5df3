package com.norlatra.launcher;

import com.gardera.launcher.model.data.ItemInfo;

import java.util.Comparator;

import text.SortKeyProvider;

/**
 * Orders drawer items (AppEntry or ItemInfo such as folders) A-Z by the sort key of their titles,
 * the key the drawer letters its sections by. mode is kept as given (1 for the drawer lists).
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
        SortKeyProvider keys = SortKeyProvider.getInstance();
        CharSequence la = titleOf(a);
        CharSequence lb = titleOf(b);
        String ka = la == null ? "" : keys.toSortKey(la.toString());
        String kb = lb == null ? "" : keys.toSortKey(lb.toString());
        return keys.compare(ka, kb);
    }
}
