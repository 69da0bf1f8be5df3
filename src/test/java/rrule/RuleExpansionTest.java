/*
 * Checks the recurrence expansion done by RRule and its iterator. The expand helper parses a rule,
 * starts an iterator at a local start time, skips occurrences before a given instant, and collects
 * up to a maximum number of occurrence times. The first test covers frequency, interval, weekday
 * and month-day rules, COUNT and UNTIL. The second test expects the parser to reject rules it
 * cannot expand.
 */
package rrule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import c9.RecurrenceTime;

/** The recurrence expansion the calendar widget rests on (rrule.RRule and its iterator). */
public class RuleExpansionTest {

    /**
     * Local time in the default zone with a 1-based month, converted to Calendar's 0-based month;
     * clear() zeroes the minutes, seconds and milliseconds left unset.
     */
    private static long at(int year, int month, int day, int hour) {
        Calendar c = Calendar.getInstance(TimeZone.getDefault());
        c.clear();
        c.set(year, month - 1, day, hour, 0, 0);
        return c.getTimeInMillis();
    }

    private static List<Long> expand(String rule, long start, long from, int max) throws RRuleParseException {
        RRule.RuleIterator it = new RRule(rule).occurrencesFrom(new RecurrenceTime(start));
        // A from of 0 (the epoch) skips nothing for these 2026 starts.
        it.skipBefore(from);
        List<Long> out = new ArrayList<>();
        // Stops at max items or when the series ends, whichever comes first.
        while (out.size() < max && it.hasNext()) {
            out.add(it.next().getMillis());
        }
        return out;
    }

    @Test
    public void expandsByFrequencyIntervalDaysCountAndUntil() throws RRuleParseException {
        long start = at(2026, 1, 5, 9); // a Monday
        // Every other day from Monday the 5th gives the 5th, 7th and 9th.
        assertEquals(List.of(at(2026, 1, 5, 9), at(2026, 1, 7, 9), at(2026, 1, 9, 9)),
                expand("FREQ=DAILY;INTERVAL=2", start, 0, 3));
        // The Monday start is neither a Tuesday nor a Thursday, so it is not listed: Tuesday the
        // 6th, Thursday the 8th, then Tuesday the 13th.
        assertEquals(List.of(at(2026, 1, 6, 9), at(2026, 1, 8, 9), at(2026, 1, 13, 9)),
                expand("FREQ=WEEKLY;BYDAY=TU,TH", start, 0, 3));
        // The "RRULE:" prefix is accepted. The start on the 5th is not a 15th, so the series
        // begins on 15 January.
        assertEquals(List.of(at(2026, 1, 15, 9), at(2026, 2, 15, 9)),
                expand("RRULE:FREQ=MONTHLY;BYMONTHDAY=15", start, 0, 2));
        // Skipping to 1 June 2026 leaves the next anniversary, 5 January 2027.
        assertEquals(List.of(at(2027, 1, 5, 9)), expand("FREQ=YEARLY", start, at(2026, 6, 1, 0), 1));
        // COUNT counts from the start, the occurrences skipped included; UNTIL ends the series.
        assertEquals(List.of(at(2026, 1, 7, 9)), expand("FREQ=DAILY;COUNT=3", start, at(2026, 1, 6, 12), 5));
        // A date-only UNTIL still includes the 09:00 occurrence on the 6th.
        assertEquals(List.of(at(2026, 1, 5, 9), at(2026, 1, 6, 9)), expand("FREQ=DAILY;UNTIL=20260106", start, 0, 5));
        // The two occurrences end on the 6th, so skipping to February leaves none.
        assertEquals(List.of(), expand("FREQ=DAILY;COUNT=2", start, at(2026, 2, 1, 0), 1));
    }

    @Test
    public void rejectsRulesItCannotExpand() {
        // An unsupported frequency, a rule without FREQ, and an unknown weekday code must each
        // throw RRuleParseException.
        for (String rule : new String[]{"FREQ=HOURLY", "INTERVAL=2", "FREQ=WEEKLY;BYDAY=XX"}) {
            try {
                new RRule(rule);
                // Reached only if the constructor returned; the failure message is the rule text.
                fail(rule);
            } catch (RRuleParseException expected) {
                // The calendar widget skips such an event.
            }
        }
    }
}
