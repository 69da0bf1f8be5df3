/*
 * Parses the rule text into fields in the constructor and then expands it one period at a time:
 * period(start, index) lists the occurrences of the index-th day, week, month or year counted from
 * start, stepping by INTERVAL. RuleIterator asks for periods in turn, drops times before start,
 * stops at UNTIL or COUNT, and gives up after MAX_PERIODS periods or more than 1000 empty ones in
 * a row. All calendar work uses the default time zone and keeps start's time of day.
 */
package rrule;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import c9.RecurrenceTime;

/**
 * An RFC 5545 recurrence rule (the calendar provider's rrule column), with FREQ DAILY, WEEKLY,
 * MONTHLY or YEARLY, INTERVAL, COUNT, UNTIL, BYDAY (with ordinals such as 2MO or -1FR in monthly
 * and yearly rules), BYMONTHDAY, BYMONTH and WKST. occurrencesFrom(start) gives an iterator over
 * the occurrences from start on, in local time.
 */
public final class RRule {
    /**
     * DAYS[i] has Calendar day number i + 1, matching Calendar.SUNDAY (1) through SATURDAY (7).
     */
    static final String[] DAYS = {"SU", "MO", "TU", "WE", "TH", "FR", "SA"};
    /**
     * Upper bound on the periods one iterator walks, so a rule that rarely matches still ends.
     */
    static final int MAX_PERIODS = 100000;

    public final String freq;
    public int interval = 1;
    /**
     * Any negative value means no limit; COUNT=0 yields no occurrences at all.
     */
    public int count = -1;
    /**
     * With no UNTIL, Long.MAX_VALUE lets every time pass the check in fill.
     */
    public long until = Long.MAX_VALUE;
    /**
     * First day of the week when a WEEKLY rule with BYDAY is expanded; Monday unless WKST says
     * otherwise.
     */
    public int weekStart = Calendar.MONDAY;
    /** BYDAY entries as {ordinal, Calendar day of week}; ordinal 0 means every such day. */
    public final List<int[]> byDay = new ArrayList<>();
    public final List<Integer> byMonthDay = new ArrayList<>();
    /** BYMONTH as Calendar months (0 = January). */
    public final List<Integer> byMonth = new ArrayList<>();

    public RRule(String rule) throws RRuleParseException {
        String frequency = null;
        try {
            // Case is folded and an "RRULE:" prefix removed before splitting into NAME=VALUE
            // parts; parts without '=' and unknown names are skipped.
            for (String part : rule.trim().toUpperCase(Locale.ROOT).replace("RRULE:", "").split(";")) {
                int eq = part.indexOf('=');
                if (eq < 0) {
                    continue;
                }
                String name = part.substring(0, eq);
                String value = part.substring(eq + 1);
                switch (name) {
                    case "FREQ":
                        frequency = value;
                        break;
                    case "INTERVAL":
                        // INTERVAL below 1 becomes 1, so each period moves forward.
                        interval = Math.max(1, Integer.parseInt(value));
                        break;
                    case "COUNT":
                        count = Integer.parseInt(value);
                        break;
                    case "UNTIL":
                        until = parseUntil(value);
                        break;
                    case "WKST":
                        weekStart = dayOf(value);
                        break;
                    case "BYDAY":
                        for (String day : value.split(",")) {
                            // The last two letters are the weekday and the rest the ordinal:
                            // "-1FR" gives {-1, 6}, "+2MO" gives {2, 2} and "MO" gives {0, 2}.
                            String ordinal = day.substring(0, day.length() - 2);
                            byDay.add(new int[]{ordinal.isEmpty() ? 0 : Integer.parseInt(ordinal.replace("+", "")),
                                    dayOf(day.substring(day.length() - 2))});
                        }
                        break;
                    case "BYMONTHDAY":
                        for (String day : value.split(",")) {
                            byMonthDay.add(Integer.parseInt(day.replace("+", "")));
                        }
                        break;
                    case "BYMONTH":
                        for (String month : value.split(",")) {
                            // BYMONTH 1..12 is stored as 0..11 to match Calendar.MONTH.
                            byMonth.add(Integer.parseInt(month) - 1);
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (RuntimeException | ParseException e) {
            // A bad number, an unknown weekday code, a BYDAY item shorter than two letters or an
            // unreadable UNTIL all end up here.
            throw new RRuleParseException("bad rule " + rule);
        }
        // Checked after the loop, so a missing FREQ, still null, fails here as well.
        if (!"DAILY".equals(frequency) && !"WEEKLY".equals(frequency) && !"MONTHLY".equals(frequency) && !"YEARLY".equals(frequency)) {
            throw new RRuleParseException("unsupported FREQ in " + rule);
        }
        freq = frequency;
    }

    static int dayOf(String code) {
        for (int i = 0; i < DAYS.length; i++) {
            if (DAYS[i].equals(code)) {
                return i + 1;
            }
        }
        throw new IllegalArgumentException(code);
    }

    static long parseUntil(String value) throws ParseException {
        SimpleDateFormat format;
        if (value.length() == 8) {
            format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
            // A date-only UNTIL includes that whole day.
            return format.parse(value).getTime() + 86400000L - 1;
        }
        format = new SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.ROOT);
        // A trailing Z reads the time as UTC; without it the time is taken in the default zone.
        if (value.endsWith("Z")) {
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            value = value.substring(0, value.length() - 1);
        }
        return format.parse(value).getTime();
    }

    /** Iterator over the occurrences, the first being start itself when it matches the rule. */
    public RuleIterator occurrencesFrom(RecurrenceTime start) {
        return new RuleIterator(this, start.getMillis());
    }

    /** The occurrences of period number index (0 is the period holding start), sorted. */
    List<Long> period(long start, int index) {
        Calendar base = Calendar.getInstance();
        base.setTimeInMillis(start);
        base.setFirstDayOfWeek(weekStart);
        ArrayList<Long> result = new ArrayList<>();
        // E.g. INTERVAL=2 and index 3 shift by six days, weeks, months or years.
        int step = index * interval;
        switch (freq) {
            case "DAILY": {
                Calendar day = (Calendar) base.clone();
                day.add(Calendar.DAY_OF_MONTH, step);
                if (matchesFilters(day)) {
                    result.add(day.getTimeInMillis());
                }
                break;
            }
            case "WEEKLY": {
                Calendar week = (Calendar) base.clone();
                week.add(Calendar.WEEK_OF_YEAR, step);
                if (byDay.isEmpty()) {
                    if (matchesFilters(week)) {
                        result.add(week.getTimeInMillis());
                    }
                    break;
                }
                // Back to the first day of this week (WKST), then each listed weekday.
                int back = (week.get(Calendar.DAY_OF_WEEK) - weekStart + 7) % 7;
                week.add(Calendar.DAY_OF_MONTH, -back);
                for (int i = 0; i < 7; i++) {
                    Calendar day = (Calendar) week.clone();
                    day.add(Calendar.DAY_OF_MONTH, i);
                    // Days of the first week that fall before start are dropped later by
                    // RuleIterator.
                    if (hasWeekday(day.get(Calendar.DAY_OF_WEEK)) && (byMonth.isEmpty() || byMonth.contains(day.get(Calendar.MONTH)))) {
                        result.add(day.getTimeInMillis());
                    }
                }
                break;
            }
            case "MONTHLY": {
                Calendar month = (Calendar) base.clone();
                month.set(Calendar.DAY_OF_MONTH, 1);
                month.add(Calendar.MONTH, step);
                if (byMonth.isEmpty() || byMonth.contains(month.get(Calendar.MONTH))) {
                    // E.g. start on the 31st and a 30-day month: startDay 31 is past the length,
                    // so that month gets no occurrence.
                    addMonthDays(month, base.get(Calendar.DAY_OF_MONTH), result);
                }
                break;
            }
            default: {
                Calendar year = (Calendar) base.clone();
                year.set(Calendar.DAY_OF_MONTH, 1);
                year.add(Calendar.YEAR, step);
                // Without BYMONTH a yearly rule only uses start's month.
                List<Integer> months = byMonth.isEmpty() ? Collections.singletonList(base.get(Calendar.MONTH)) : byMonth;
                for (int m : months) {
                    Calendar month = (Calendar) year.clone();
                    // Day 1 was set first so that switching to a short month cannot roll over: day
                    // 31 with February would otherwise land in March.
                    month.set(Calendar.MONTH, m);
                    addMonthDays(month, base.get(Calendar.DAY_OF_MONTH), result);
                }
                break;
            }
        }
        // RuleIterator needs ascending order, since it stops at the first time past UNTIL and
        // skips by comparing the head of pending.
        Collections.sort(result);
        return result;
    }

    private boolean hasWeekday(int dayOfWeek) {
        for (int[] day : byDay) {
            if (day[1] == dayOfWeek) {
                return true;
            }
        }
        return false;
    }

    private boolean matchesFilters(Calendar day) {
        return (byDay.isEmpty() || hasWeekday(day.get(Calendar.DAY_OF_WEEK)))
                && (byMonth.isEmpty() || byMonth.contains(day.get(Calendar.MONTH)))
                && (byMonthDay.isEmpty() || byMonthDay.contains(day.get(Calendar.DAY_OF_MONTH)));
    }

    /** Days of month's month by BYMONTHDAY, else by BYDAY, else startDay (when the month has it). */
    private void addMonthDays(Calendar month, int startDay, List<Long> out) {
        int length = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        ArrayList<Integer> days = new ArrayList<>();
        if (!byMonthDay.isEmpty()) {
            for (int day : byMonthDay) {
                // Negative days count from the end: -1 in a 30-day month is 30, while -31 gives 0
                // and is dropped below.
                days.add(day < 0 ? length + day + 1 : day);
            }
        } else if (!byDay.isEmpty()) {
            for (int[] entry : byDay) {
                ArrayList<Integer> matching = new ArrayList<>();
                for (int d = 1; d <= length; d++) {
                    Calendar day = (Calendar) month.clone();
                    day.set(Calendar.DAY_OF_MONTH, d);
                    if (day.get(Calendar.DAY_OF_WEEK) == entry[1]) {
                        matching.add(d);
                    }
                }
                if (entry[0] == 0) {
                    days.addAll(matching);
                } else {
                    // With Fridays on 3, 10, 17, 24 and 31, ordinal -1 gives index 5 - 1 = 4, the
                    // 31st, and 2 gives index 1, the 10th; a fifth Monday in a month with four is
                    // skipped.
                    int index = entry[0] > 0 ? entry[0] - 1 : matching.size() + entry[0];
                    if (index >= 0 && index < matching.size()) {
                        days.add(matching.get(index));
                    }
                }
            }
        } else {
            days.add(startDay);
        }
        for (int d : days) {
            // Drops days the month does not have, such as 31 in a 30-day month.
            if (d >= 1 && d <= length) {
                Calendar day = (Calendar) month.clone();
                day.set(Calendar.DAY_OF_MONTH, d);
                out.add(day.getTimeInMillis());
            }
        }
    }

    /**
     * Walks the occurrences in order: skipBefore(t) skips those before t, hasNext() tells whether one
     * is left, next() returns it. COUNT counts from the start, skipped ones included; UNTIL ends the
     * walk.
     */
    public static final class RuleIterator {
        private final RRule rule;
        private final long start;
        private final ArrayList<Long> pending = new ArrayList<>();
        private int periodIndex;
        /**
         * Occurrences handed out by next, counted against COUNT.
         */
        private int emitted;
        /**
         * Set once UNTIL, COUNT or a walk limit is reached; after that no more periods are read.
         */
        private boolean done;

        RuleIterator(RRule rule, long start) {
            this.rule = rule;
            this.start = start;
        }

        private void fill() {
            int empty = 0;
            while (pending.isEmpty() && !done) {
                // A rule that never matches, such as YEARLY with BYMONTH=2 and BYMONTHDAY=30, ends
                // after 1001 empty periods in a row instead of looping on.
                if (periodIndex >= MAX_PERIODS || empty > 1000) {
                    done = true;
                    return;
                }
                for (long time : rule.period(start, periodIndex++)) {
                    // Times in the first period that come before start are skipped and not counted
                    // toward COUNT.
                    if (time < start) {
                        continue;
                    }
                    // Pending times count too: with COUNT=3, two emitted and one pending, the next
                    // time ends the walk.
                    if (time > rule.until || (rule.count >= 0 && emitted + pending.size() >= rule.count)) {
                        done = true;
                        break;
                    }
                    pending.add(time);
                }
                // The counter resets as soon as a period contributes a time.
                empty = pending.isEmpty() ? empty + 1 : 0;
            }
        }

        public void skipBefore(long until) {
            // Relies on pending being ascending, so it stops at the first time not before until.
            while (hasNext() && pending.get(0) < until) {
                next();
            }
        }

        public boolean hasNext() {
            fill();
            return !pending.isEmpty();
        }

        public RecurrenceTime next() {
            if (!hasNext()) {
                throw new java.util.NoSuchElementException();
            }
            // Counted before removal so the next fill sees the right total for COUNT.
            emitted++;
            return new RecurrenceTime(pending.remove(0));
        }
    }
}
