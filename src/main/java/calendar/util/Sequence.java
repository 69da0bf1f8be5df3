package calendar.util;

import java.util.Iterator;

/**
 * A lazily computed sequence of values, walked through iterator().
 */
public interface Sequence {
    Iterator iterator();
}
