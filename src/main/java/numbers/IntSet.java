package numbers;

import java.util.Arrays;

import support.IntValueCallback;

/**
 * A sorted set of ints; as an IntValueCallback it adds each value it is given.
 */
public class IntSet implements IntValueCallback {
    /** The set is the first size entries of values, in ascending order. */
    public int[] values = new int[4];
    public int size;

    public void add(int value) {
        int index = Arrays.binarySearch(values, 0, size, value);
        if (index >= 0) {
            return;
        }
        int insert = -index - 1;
        if (size == values.length) {
            values = Arrays.copyOf(values, size * 2);
        }
        System.arraycopy(values, insert, values, insert + 1, size - insert);
        values[insert] = value;
        size++;
    }

    public boolean contains(int value) {
        return Arrays.binarySearch(values, 0, size, value) >= 0;
    }

    public int size() {
        return size;
    }

    @Override
    public void onValue(int value) {
        add(value);
    }
}
