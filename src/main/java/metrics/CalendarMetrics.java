package metrics;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Gregorian calendar arithmetic for recurrence expansion. Months are 0 (January) to 11, days of
 * month and of year start at 1, weekdays are 0 (Sunday) to 6 as in weekday.Weekday.
 */
public class CalendarMetrics {
    public final int weekStart;

    /** weekStart: Calendar.SUNDAY (1) to Calendar.SATURDAY (7), the first day of a week. */
    public CalendarMetrics(int weekStart) {
        this.weekStart = weekStart;
    }

    private GregorianCalendar calendar(int year, int month, int day) {
        GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.setFirstDayOfWeek(weekStart);
        calendar.setMinimalDaysInFirstWeek(4);
        calendar.set(year, month, day);
        return calendar;
    }

    public int getDayOfWeek(int year, int month, int day) {
        return calendar(year, month, day).get(Calendar.DAY_OF_WEEK) - 1;
    }

    public int daysInMonth(int year, int month) {
        return calendar(year, month, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Weekday of January 1st. */
    public int firstWeekday(int year) {
        return getDayOfWeek(year, 0, 1);
    }

    public int daysInYear(int year) {
        return calendar(year, 0, 1).getActualMaximum(Calendar.DAY_OF_YEAR);
    }

    /** Month and day of a day of the year, packed as (month << 8) | day. */
    public int monthAndDay(int year, int dayOfYear) {
        GregorianCalendar calendar = calendar(year, 0, 1);
        calendar.set(Calendar.DAY_OF_YEAR, dayOfYear);
        return (calendar.get(Calendar.MONTH) << 8) | calendar.get(Calendar.DAY_OF_MONTH);
    }

    /** ISO-style week number (weeks start on weekStart, week 1 holds at least 4 days). */
    public int weekOfYear(int year, int month, int day) {
        return calendar(year, month, day).get(Calendar.WEEK_OF_YEAR);
    }

    public int dayOfYear(int year, int month, int day) {
        return calendar(year, month, day).get(Calendar.DAY_OF_YEAR);
    }
}
