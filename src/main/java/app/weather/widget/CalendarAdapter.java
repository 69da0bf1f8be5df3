package app.weather.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Calendar;

/**
 * This month's calendar for a 7-column grid: a row of weekday initials, blanks up to the first
 * day, then the days; today is bold and marked. Mode 3 draws dark text on light styles, the
 * others light text.
 */
public class CalendarAdapter extends BaseAdapter {
    private static final String[] WEEK = {"S", "M", "T", "W", "T", "F", "S"};
    private final Context context;
    private final int mode;
    private final int offset;
    private final int days;
    private final int today;

    public CalendarAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
        Calendar calendar = Calendar.getInstance();
        today = calendar.get(Calendar.DAY_OF_MONTH);
        days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        offset = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    @Override
    public int getCount() {
        return WEEK.length + offset + days;
    }

    /** The text of a cell: a weekday initial, "" for a blank, or the day number. */
    @Override
    public Object getItem(int position) {
        if (position < WEEK.length) {
            return WEEK[position];
        }
        int day = position - WEEK.length - offset + 1;
        return day < 1 ? "" : String.valueOf(day);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(11);
        cell.setText((String) getItem(position));
        boolean isToday = position >= WEEK.length && String.valueOf(today).equals(getItem(position));
        cell.setTypeface(null, isToday || position < WEEK.length ? Typeface.BOLD : Typeface.NORMAL);
        int text = mode == 3 ? Color.DKGRAY : Color.WHITE;
        cell.setTextColor(isToday ? Color.rgb(255, 198, 69) : text);
        return cell;
    }
}
