package com.norlatra.launcher;

import java.util.Arrays;

/** Screen ids with a fixed meaning: the empty screens kept after the last one to drop items on. */
public final class WorkspaceScreens {
    public static final int EXTRA_EMPTY_SCREEN_ID = -201;
    public static final IdSet extraEmptyScreenIds = new IdSet(EXTRA_EMPTY_SCREEN_ID);

    private WorkspaceScreens() {
    }

    /** A sorted set of screen ids; items holds them in ascending order. */
    public static final class IdSet {
        public final IdArray items = new IdArray();

        public IdSet(int... ids) {
            for (int id : ids) {
                items.add(id);
            }
        }
    }

    /** The first size entries of values, in ascending order. */
    public static final class IdArray {
        public int[] values = new int[4];
        public int size;

        public void add(int id) {
            int index = Arrays.binarySearch(values, 0, size, id);
            if (index >= 0) {
                return;
            }
            int insert = -index - 1;
            if (size == values.length) {
                values = Arrays.copyOf(values, size * 2);
            }
            System.arraycopy(values, insert, values, insert + 1, size - insert);
            values[insert] = id;
            size++;
        }
    }
}
