/*
 * Immutable pairing of a signed week position with a weekday that rejects positions outside
 * -53..53. toString prints the bare day name for position 0 and otherwise puts the position first,
 * so -1 prints "-1" before the name.
 */
package rrule;

import app.ui.task.MessageFormatter;
import weekday.Weekday;

public final class WeekdayNum {
    public final int weekNumber;
    public final Weekday weekday;

    public WeekdayNum(int weekNumber, Weekday weekday) {
        if (weekNumber < -53 || weekNumber > 53) {
            throw new IllegalArgumentException(MessageFormatter.format(weekNumber, "position ", " of week day out of range"));
        }
        this.weekNumber = weekNumber;
        this.weekday = weekday;
    }

    @Override
    public final String toString() {
        int i = this.weekNumber;
        if (i == 0) {
            return this.weekday.name();
        }
        return i + this.weekday.name();
    }
}
