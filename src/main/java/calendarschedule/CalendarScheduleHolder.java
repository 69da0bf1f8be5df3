package calendarschedule;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one calendar row, kept as the row's tag.
 */
public class CalendarScheduleHolder {
    public View root;
    public TextView title;
    public TextView duration;
    public ImageView color;
}
