package sorting;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ListSorts {
    /** Sorts list in place, keeping the order of equal elements. */
    public static <T> void sort(List<T> list, Comparator<? super T> comparator) {
        if (list.size() > 1) {
            Collections.sort(list, comparator);
        }
    }
}
