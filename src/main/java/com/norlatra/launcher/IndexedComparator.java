package com.norlatra.launcher;

import java.util.Comparator;

/** Orders names by kind. 7: icon drawable names of an icon pack, A-Z ignoring case. */
public final class IndexedComparator implements Comparator<String> {
    public final int kind;

    public IndexedComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(String a, String b) {
        return String.CASE_INSENSITIVE_ORDER.compare(a == null ? "" : a, b == null ? "" : b);
    }
}
