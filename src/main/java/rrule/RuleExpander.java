/*
 * Expands one recurrence rule part (BYDAY, BYHOUR, BYMINUTE, BYMONTHDAY, BYMONTH, BYSECOND or
 * BYYEARDAY) against a packed date and emits each candidate date it yields. The constructor picks
 * the part by ruleType and stores its values in encodedValues. expand then rewrites the matching
 * fields of date for each value, using the calculator for weekdays and for month and year lengths.
 * Both methods must agree on ruleType: in expand, 0 means weekdays within the month, 1 weekdays
 * within the year, 5 month days within date's week, and 8 year days.
 */
package rrule;

import app.lru.DragAnimator;
import app.ui.task.MessageFormatter;
import calendar.util.AppUtil;
import metrics.CalendarMetrics;
import debug.DebugLog;

import java.util.List;

public final class RuleExpander extends RecurrenceIterator {
    /**
     * For BYDAY rules each entry packs the week position above bit 8 and the weekday ordinal in
     * the low byte; otherwise it holds the raw rule values.
     */
    public final int[] encodedValues;
    public final int ruleType;

    public RuleExpander(RecurrenceRule rRule, DragAnimator dragAnimator, CalendarMetrics recurrenceCalculator, long start, int ruleType) {
        super(dragAnimator, recurrenceCalculator, start);
        this.ruleType = ruleType;
        switch (ruleType) {
            case 1:
                List list = (List) rRule.parts.get(LayoutParamsAnimatorUpdate.BYDAY);
                this.encodedValues = new int[list.size()];
                int size = list.size();
                for (int index = 0; index < size; index++) {
                    WeekdayNum dayNum = (WeekdayNum) list.get(index);
                    // An arithmetic shift later recovers a negative position: -1 with ordinal 3
                    // packs to -253, -253 >> 8 is -1, and -253 & 255 is 3.
                    this.encodedValues[index] = (dayNum.weekNumber << 8) + dayNum.weekday.ordinal();
                }
                return;
            case 2:
                this.encodedValues = AppUtil.toIntArray(rRule.intList(LayoutParamsAnimatorUpdate.BYHOUR));
                return;
            case 3:
                this.encodedValues = AppUtil.toIntArray(rRule.intList(LayoutParamsAnimatorUpdate.BYMINUTE));
                return;
            case 4:
                this.encodedValues = AppUtil.toIntArray(rRule.intList(LayoutParamsAnimatorUpdate.BYMONTHDAY));
                return;
            case 5:
                this.encodedValues = AppUtil.toIntArray(rRule.intList(LayoutParamsAnimatorUpdate.BYMONTHDAY));
                return;
            case 6:
                this.encodedValues = AppUtil.toIntArray(rRule.intList(LayoutParamsAnimatorUpdate.BYMONTH));
                return;
            case 7:
                this.encodedValues = AppUtil.toIntArray(rRule.intList(LayoutParamsAnimatorUpdate.BYSECOND));
                return;
            case 8:
                this.encodedValues = AppUtil.toIntArray(rRule.intList(LayoutParamsAnimatorUpdate.BYYEARDAY));
                return;
            default:
                List list2 = (List) rRule.parts.get(LayoutParamsAnimatorUpdate.BYDAY);
                this.encodedValues = new int[list2.size()];
                int size2 = list2.size();
                for (int index2 = 0; index2 < size2; index2++) {
                    WeekdayNum dayNum2 = (WeekdayNum) list2.get(index2);
                    this.encodedValues[index2] = (dayNum2.weekNumber << 8) + dayNum2.weekday.ordinal();
                }
                return;
        }
    }

    @Override // rrule.RecurrenceIterator
    public final void expand(long date, long notBefore) {
        int type = this.ruleType;
        if (type == 7) {
            int[] secondValues = this.encodedValues;
            for (int second : secondValues) {
                // Seconds occupy bits 4-9 (mask 0x3f0), so clearing them and OR-ing second << 4
                // replaces only that field; for example, 30 becomes 0x1e0.
                emit((~0x3f0L & date) | ((long) second << 4));
            }
            return;
        }
        if (type == 6) {
            int[] monthValues = this.encodedValues;
            for (int monthValue : monthValues) {
                long candidate = AppUtil.setSubfieldBits28(monthValue, date);
                // Months whose candidate falls before notBefore are dropped, comparing the packed
                // longs directly as numbers.
                if (candidate >= notBefore) {
                    emit(candidate);
                }
            }
            return;
        }
        if (type == 3) {
            int[] minuteValues = this.encodedValues;
            for (int minuteValue : minuteValues) {
                // Minutes occupy bits 10-15 (mask 0xfc00).
                emit((~0xfc00L & date) | ((long) minuteValue << 10));
            }
            return;
        }
        if (type == 2) {
            int[] hourValues = this.encodedValues;
            for (int hourValue : hourValues) {
                // Hours occupy bits 16-20 (mask 0x1f0000), a 5-bit field.
                emit((~0x1f0000L & date) | ((long) hourValue << 16));
            }
            return;
        }
        int year = AppUtil.getSubfieldBits36(date);
        int month = AppUtil.getSubfieldBits28(date);
        int index = 0;
        switch (this.ruleType) {
            case 0:
                int[] weekdayValues = this.encodedValues;
                int length = weekdayValues.length;
                while (index < length) {
                    int encoded = weekdayValues[index];
                    int position = encoded >> 8;
                    CalendarMetrics calculator = this.calculator;
                    int firstWeekday = calculator.getDayOfWeek(year, month, 1);
                    int monthDays = calculator.daysInMonth(year, month);
                    // This finds the first day of the month that falls on the wanted weekday, so
                    // the calculator's weekday numbering must match Weekday ordinals. For example,
                    // if the month starts on weekday 2 and the wanted weekday is 5, the offset is
                    // 3 and the day is 4.
                    int offset = (((encoded & 255) - firstWeekday) + 7) % 7;
                    int day = offset + 1;
                    // Position 0 emits every such weekday in the month: 4, 11, 18 and 25 in a
                    // 30-day month.
                    if (position == 0) {
                        while (day <= monthDays) {
                            emit(AppUtil.setSubfieldBits21(day, date));
                            day += 7;
                        }
                    } else {
                        int count = MessageFormatter.stepCount(monthDays, day, 7, 1);
                        // The check treats count as the number of occurrences: positive positions
                        // count from the first, negative ones from the last, and out-of-range
                        // positions emit nothing.
                        if ((position > 0 && position <= count) || (position < 0 && (position + count) + 1 > 0)) {
                            if (position > 0) {
                                position--;
                            } else {
                                position += count;
                            }
                            // With days 4, 11, 18 and 25 (count 4), position 2 gives index 1 and
                            // day 11, while position -1 gives index 3 and day 25.
                            emit(AppUtil.setSubfieldBits21((position * 7) + day, date));
                        }
                    }
                    index++;
                }
                return;
            case 1:
                for (int encoded : this.encodedValues) {
                    int position = encoded >> 8;
                    CalendarMetrics calculator = this.calculator;
                    // This is the first day of the year falling on the wanted weekday, computed
                    // like the month case but from the year's first weekday.
                    int dayOfYear = ((((encoded & 255) - calculator.firstWeekday(year)) + 7) % 7) + 1;
                    int yearDays = calculator.daysInYear(year);
                    if (position == 0) {
                        while (dayOfYear <= yearDays) {
                            int monthDay = calculator.monthAndDay(year, dayOfYear);
                            // monthAndDay's result is split into its high byte and its low byte,
                            // the day of month, and both are written into date.
                            emit(AppUtil.setSubfieldBits21And28(monthDay >> 8, monthDay & 255, date));
                            dayOfYear += 7;
                        }
                    } else if (position > 0) {
                        int weeks = (position - 1) * 7;
                        // For example, position 2 with the first occurrence on day 3 targets day
                        // 10; a day past the year's end emits nothing.
                        if (weeks + dayOfYear <= yearDays) {
                            int monthDay = calculator.monthAndDay(year, weeks + dayOfYear);
                            emit(AppUtil.setSubfieldBits21And28(monthDay >> 8, monthDay & 255, date));
                        }
                    } else {
                        // This finds the last occurrence in the year: with 365 days and the first
                        // occurrence on day 3, 364 + 3 = 367 exceeds 365, so it steps back to 360.
                        int lastInYear = (yearDays - (yearDays % 7)) + dayOfYear;
                        if (lastInYear > yearDays) {
                            lastInYear -= 7;
                        }
                        int target = DebugLog.scaledOffset(position, 1, 7, lastInYear);
                        // Targets at or before day 0 fall before the year and are dropped.
                        if (target > 0) {
                            int monthDay = calculator.monthAndDay(year, target);
                            emit(AppUtil.setSubfieldBits21And28(monthDay >> 8, monthDay & 255, date));
                        }
                    }
                }
                return;
            case 4:
                int daysThisMonth = this.calculator.daysInMonth(year, month);
                int[] monthDayValues = this.encodedValues;
                int monthDayCount = monthDayValues.length;
                while (index < monthDayCount) {
                    int monthDay = monthDayValues[index];
                    // Negative days count from the month's end, so -1 in a 30-day month is 30; a
                    // value like -31 there becomes 0 and is skipped.
                    if (monthDay < 0) {
                        monthDay = (monthDay + daysThisMonth) + 1;
                    }
                    if (monthDay > 0) {
                        emit(AppUtil.setSubfieldBits21(monthDay, date));
                    }
                    index++;
                }
                return;
            case 5:
                int dayOfMonth = AppUtil.getSubfieldBits21(date);
                int hour = AppUtil.getSubfieldBits16(date);
                int minute = AppUtil.getSubfieldBits10(date);
                int second = AppUtil.getSubfieldBits4(date);
                int[] weekMonthDayValues = this.encodedValues;
                CalendarMetrics weekCalculator = this.calculator;
                // Only days in the same week of the year as date are emitted, and each keeps
                // date's hour, minute and second.
                int week = weekCalculator.weekOfYear(year, month, dayOfMonth);
                int prevMonthDays = month == 0 ? weekCalculator.daysInMonth(year - 1, 11) : weekCalculator.daysInMonth(year, month - 1);
                int nextMonthDays = month == 11 ? weekCalculator.daysInMonth(year + 1, 0) : weekCalculator.daysInMonth(year, month + 1);
                int currentMonthDays = weekCalculator.daysInMonth(year, month);
                int valueCount = weekMonthDayValues.length;
                for (int j = 0; j < valueCount; j++) {
                    int value = weekMonthDayValues[j];
                    // A negative value is resolved against each neighbouring month's length
                    // separately, because last days differ: -1 is 30 in a 30-day month but 31 in a
                    // 31-day one.
                    int currentDay = value < 0 ? (value + currentMonthDays) + 1 : value;
                    int nextDay;
                    int prevDay;
                    if (value < 0) {
                        nextDay = (value + nextMonthDays) + 1;
                        prevDay = (value + prevMonthDays) + 1;
                    } else {
                        nextDay = value;
                        prevDay = value;
                    }
                    if (currentDay > 0 && currentDay <= currentMonthDays && weekCalculator.weekOfYear(year, month, currentDay) == week) {
                        emit(AppUtil.packBitFields(year, month, currentDay, hour, minute, second));
                    } else if (nextDay > 0 && nextDay <= nextMonthDays && nextDay < 7) {
                        if (month < 11) {
                            if (weekCalculator.weekOfYear(year, month + 1, nextDay) == week) {
                                emit(AppUtil.packBitFields(year, month + 1, nextDay, hour, minute, second));
                            }
                        } else if (weekCalculator.weekOfYear(year + 1, 0, nextDay) == week) {
                            emit(AppUtil.packBitFields(year + 1, 0, nextDay, hour, minute, second));
                        }
                    } else if (prevDay > 0 && prevDay <= prevMonthDays && prevDay > prevMonthDays - 7) {
                        if (month > 0) {
                            if (weekCalculator.weekOfYear(year, month - 1, prevDay) == week) {
                                emit(AppUtil.packBitFields(year, month - 1, prevDay, hour, minute, second));
                            }
                        } else if (weekCalculator.weekOfYear(year - 1, 11, prevDay) == week) {
                            emit(AppUtil.packBitFields(year - 1, 11, prevDay, hour, minute, second));
                        }
                    }
                }
                return;
            default:
                int currentYear = AppUtil.getSubfieldBits36(date);
                CalendarMetrics yearCalculator = this.calculator;
                int yearLength = yearCalculator.daysInYear(currentYear);
                int startDayOfYear = yearCalculator.dayOfYear(AppUtil.getSubfieldBits36(notBefore), AppUtil.getSubfieldBits28(notBefore), AppUtil.getSubfieldBits21(notBefore));
                int[] yearDayValues = this.encodedValues;
                int yearDayCount = yearDayValues.length;
                while (index < yearDayCount) {
                    int yearDay = yearDayValues[index];
                    // -1 resolves to the last day, which is 365 in a 365-day year.
                    if (yearDay < 0) {
                        yearDay = (yearDay + yearLength) + 1;
                    }
                    // Year days inside the year are emitted unless they fall in notBefore's year
                    // before notBefore's day of year; such days emit nothing at all.
                    if (yearDay > 0 && yearDay <= yearLength && (yearDay >= startDayOfYear || currentYear != AppUtil.getSubfieldBits36(notBefore))) {
                        int monthDay = yearCalculator.monthAndDay(currentYear, yearDay);
                        emit(AppUtil.setSubfieldBits21And28(monthDay >> 8, monthDay & 255, date));
                    } else if (yearDay <= 0) {
                        // Values still at or below 0 emit date with both written fields set to 0.
                        emit(AppUtil.setSubfieldBits21And28(0, 0, date));
                    } else if (yearDay > yearLength) {
                        int monthDay = yearCalculator.monthAndDay(currentYear, yearLength);
                        // Values past the year's end emit the last day's month with a day one
                        // beyond its last, so a last day of 31 becomes 32.
                        emit(AppUtil.setSubfieldBits21And28(monthDay >> 8, (monthDay & 255) + 1, date));
                    }
                    index++;
                }
                return;
        }
    }
}
