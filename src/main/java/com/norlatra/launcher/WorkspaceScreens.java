package com.norlatra.launcher;

import numbers.IntSet;

/** Screen ids with a fixed meaning: the empty screens kept after the last one to drop items on. */
public final class WorkspaceScreens {
    public static final int EXTRA_EMPTY_SCREEN_ID = -201;
    public static final IdSet extraEmptyScreenIds = new IdSet(EXTRA_EMPTY_SCREEN_ID);

    private WorkspaceScreens() {
    }

    /** A sorted set of screen ids; items holds them in ascending order. */
    public static final class IdSet {
        public final IntSet items = new IntSet();

        public IdSet(int... ids) {
            for (int id : ids) {
                items.add(id);
            }
        }
    }
}
