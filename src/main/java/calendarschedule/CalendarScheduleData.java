package calendarschedule;

/**
 * One row of the calendar widget: the event title, its time range text (null for none), the
 * calendar's colour and the start in milliseconds.
 */
public class CalendarScheduleData {
    public final String title;
    public final String duration;
    public final int color;
    public final long startTime;

    /** color is the calendar provider's calendar_color read as a string, such as "-16776961". */
    public CalendarScheduleData(String title, String duration, String color, long startTime) {
        this.title = title;
        this.duration = duration;
        int value = 0xFF4285F4;
        try {
            value = Integer.parseInt(color);
        } catch (Exception e) {
            // no colour stored: the default blue stays
        }
        this.color = value;
        this.startTime = startTime;
    }

    /** A row with text only, such as "no events today". */
    public CalendarScheduleData(String title) {
        this(title, null, null, 0L);
    }
}
