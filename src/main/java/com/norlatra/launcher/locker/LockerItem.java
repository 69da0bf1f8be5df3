/*
 * Keeps one shared instance for each of the nine dots, built once when the class loads; of hands
 * out those instances, so one dot is one object.
 */
package com.norlatra.launcher.locker;

/**
 * One dot of the 3 x 3 unlock pattern.
 */
public final class LockerItem {
    private static final LockerItem[] ALL = new LockerItem[9];
    public final int row;
    public final int column;

    static {
        for (int i = 0; i < 9; i++) {
            ALL[i] = new LockerItem(i / 3, i % 3);
        }
    }

    private LockerItem(int row, int column) {
        this.row = row;
        this.column = column;
    }

    public static LockerItem of(int row, int column) {
        // Row-major index, so row and column must each be 0 to 2.
        return ALL[row * 3 + column];
    }

    @Override
    public String toString() {
        return "(" + row + "," + column + ")";
    }
}
