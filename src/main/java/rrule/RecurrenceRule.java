package rrule;

import java.util.EnumMap;
import java.util.List;

/**
 * The parts of a recurrence rule, by name: BYDAY holds a List of WeekdayNum, the other BY parts a
 * List of Integer.
 */
public final class RecurrenceRule {
    public final EnumMap<LayoutParamsAnimatorUpdate, Object> parts = new EnumMap<>(LayoutParamsAnimatorUpdate.class);

    public List<Integer> intList(LayoutParamsAnimatorUpdate part) {
        return (List<Integer>) parts.get(part);
    }
}
