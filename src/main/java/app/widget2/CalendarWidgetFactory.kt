/*
 * Supplies the rows of a calendar widget's list. onCreate queries the calendar provider, and on
 * one brand also a second provider. It keeps titled events that fall in the coming day, builds a
 * time-range text for each, sorts them by start time, and stores them in scheduleItem. When
 * nothing matches or anything throws, a single placeholder row is stored instead. getCount and
 * getViewAt only read scheduleItem, so onCreate must run before them.
 */
package app.widget2

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.CalendarContract
import android.text.TextUtils
import android.util.Log
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import app.device.BuildFlags
import c9.RecurrenceTime
import com.foldlauncher.launcher.R
import com.widgetbox.lib.calendar.CalendarWidgetView
import com.widgetbox.lib.calendar.service.CalendarEventWidgetService
import rrule.RRule
import rrule.RRuleParseException
import schedule.CalendarQueries
import calendarschedule.CalendarScheduleData
import sorting.ListSorts
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class CalendarWidgetFactory(
    val context: Context,
    intent: Intent
) : RemoteViewsService.RemoteViewsFactory {
    /**
     * lateinit and assigned only at the end of onCreate, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var scheduleItem: ArrayList<CalendarScheduleData>

    /**
     * Loads today's calendar events into [scheduleItem].
     */
    override fun onCreate() {
        CalendarEventWidgetService.appWidgetId
        val millis = System.currentTimeMillis()
        val currentTimeFmt: DateFormat = SimpleDateFormat("HH:mm", Locale.ENGLISH)
        val currentDateTimeFmt = SimpleDateFormat("yyyy-MM-dd-HH:mm", Locale.ENGLISH)
        val arrayList = arrayListOf<CalendarScheduleData>()
        try {
            val schedules = ArrayList<CalendarScheduleData>()
            // Fills the three placeholders of the selection in order. The "0" is compared with
            // rrule, and the other two bound a 24-hour window. With millis = 1,000,000 the window
            // is dtstart >= 1,000,000 and dtend <= 87,400,000. Under SQL rules a NULL rrule makes
            // "rrule != ?" NULL, so such a row is kept only through the window test.
            val args = arrayOf("0", millis.toString(), (86400000L + millis).toString())
            Calendar.getInstance().apply {
                time = Date()
                set(11, 8)
                set(12, 0)
                set(13, 0)
                set(14, 0)
            }
            // The order of these columns fixes the indices 0 to 5 read from both cursors below.
            val eventAttributes =
                arrayOf("title", "calendar_color", "dtstart", "dtend", "rrule", "duration")
            val openCursor: Cursor?
            var openCursor2: Cursor? = null
            // These Bundle keys are the literal values of the ContentResolver QUERY_ARG_SQL_*
            // constants. The selection, arguments and "title" sort order are the same ones passed
            // positionally in the else branch.
            if (BuildFlags.supportsBundleQuery) {
                val contentResolver = context.contentResolver
                val bundle = Bundle()
                bundle.putString(
                    "android:query-arg-sql-selection",
                    "rrule != ? or (dtstart >= ? and dtend <= ? )"
                )
                bundle.putStringArray("android:query-arg-sql-selection-args", args)
                bundle.putString("android:query-arg-sql-sort-order", "title")
                openCursor = CalendarQueries.query(
                    contentResolver,
                    CalendarContract.Events.CONTENT_URI.buildUpon().build(),
                    eventAttributes,
                    bundle
                )
                // The brand test ignores case. The second provider gets the same projection and
                // arguments, and its rows are appended after the first cursor's.
                if ("realme".equals(
                        Build.BRAND,
                        true
                    )
                ) {
                    openCursor2 = CalendarQueries.query(
                        contentResolver,
                        Uri.parse("content://com.coloros.calendar/events").buildUpon()
                            .build(),
                        eventAttributes,
                        bundle
                    )
                }
            } else {
                openCursor = context.contentResolver.query(
                    CalendarContract.Events.CONTENT_URI,
                    eventAttributes,
                    "rrule != ? or (dtstart >= ? and dtend <= ? )",
                    args,
                    "title"
                )
            }
            // The finally block closes both cursors on every exit path, including an exception
            // thrown while reading rows.
            try {
            if (openCursor != null) {
                while (openCursor.moveToNext()) {
                    val title = openCursor.getString(0)
                    val calendarColor = openCursor.getString(1)
                    var startTime: Long = openCursor.getLong(2)
                    var endTime = openCursor.getLong(3)
                    val rrule = openCursor.getString(4)
                    val duration = openCursor.getString(5)
                    currentDateTimeFmt.format(Date(startTime))
                    if (!TextUtils.isEmpty(title)) {
                        var timeText: String? = null
                        if (TextUtils.isEmpty(rrule)) {
                            // A non-recurring event gets a time range only if it starts after now,
                            // has nonzero length and is not exactly 24 hours long. For example,
                            // 10:00 to 11:00 gives "10:00 - 11:00". Otherwise it is still listed,
                            // but with null time text.
                            if (startTime > millis && startTime != endTime && endTime - startTime != 86400000L) {
                                timeText = currentTimeFmt.format(
                                    Date(
                                        startTime
                                    )
                                ) + " - " + currentTimeFmt.format(Date(endTime))
                            }
                        } else {
                            try {
                                // A recurring event is kept only if the rrule, anchored at dtstart
                                // and advanced to now, reports a next occurrence through hasNext(). An
                                // RRuleParseException thrown here skips the event.
                                val rrule3 =
                                    RRule(rrule)
                                    .occurrencesFrom(RecurrenceTime(startTime))
                                rrule3.skipBefore(millis)
                                if (!rrule3.hasNext()) {
                                    continue
                                }
                                startTime = rrule3.next().millis.toLong()
                                // Only the hour is cleared, so minutes and seconds of now remain.
                                // At 14:35 the limit becomes 00:35 today plus 24 hours, which is
                                // 00:35 tomorrow in local time.
                                val dayLimit = Date(millis).apply {
                                    setHours(0)
                                }.time + 86400000
                                // The chosen occurrence is kept only if it lies between now and
                                // dayLimit, both ends included.
                                if (startTime >= millis && startTime <= dayLimit) {
                                    if (!TextUtils.isEmpty(duration)) {
                                        // The parsed duration is multiplied by 1000 and added to
                                        // the start millis. A value of 3600 puts the end 3,600,000
                                        // ms later.
                                        endTime = CalendarWidgetView.parseDurationSeconds(duration
                                        ) * 1000L + startTime
                                        timeText = currentTimeFmt.format(Date(startTime)) + " - " + currentTimeFmt.format(
                                            Date(endTime)
                                        )
                                    } else {
                                        timeText = null
                                    }
                                } else {
                                    continue
                                }
                            } catch (e: RRuleParseException) {
                                continue
                            }
                        }
                        schedules.add(
                            CalendarScheduleData(
                                title,
                                timeText,
                                calendarColor,
                                startTime
                            )
                        )
                        // Rows are read in title order, so this cap keeps the first five by title,
                        // not the five earliest.
                        if (schedules.size >= 5) {
                            break
                        }
                    }
                }
                openCursor.close()
            }
            // Same filtering as the first cursor, with the range test written the other way round.
            // Because schedules is shared and the size check follows the add, a first cursor that
            // already yielded five still lets one row through here, giving six.
            if (openCursor2 != null) {
                while (openCursor2.moveToNext()) {
                    val title3 = openCursor2.getString(0)
                    val calendarColor3 = openCursor2.getString(1)
                    var startTime3 = openCursor2.getLong(2)
                    var endTime3 = openCursor2.getLong(3)
                    val rrule6 = openCursor2.getString(4)
                    val duration4 = openCursor2.getString(5)
                    if (TextUtils.isEmpty(title3)) {
                        continue
                    }
                    var timeText3: String? = null
                    if (TextUtils.isEmpty(rrule6)) {
                        if (startTime3 > millis && startTime3 != endTime3 && endTime3 - startTime3 != 86400000L) {
                            timeText3 = currentTimeFmt.format(
                                Date(
                                    startTime3
                                )
                            ) + " - " + currentTimeFmt.format(Date(endTime3))
                        }
                    } else {
                        try {
                            val rrule7 = RRule(rrule6).occurrencesFrom(RecurrenceTime(startTime3)
                            )
                            rrule7.skipBefore(millis)
                            if (!rrule7.hasNext()) {
                                continue
                            }
                            startTime3 = rrule7.next().millis.toLong()
                            val dayLimit3 = Date(millis).apply {
                                setHours(0)
                            }.time + 86400000
                            if (startTime3 < millis || startTime3 > dayLimit3) {
                                continue
                            } else if (!TextUtils.isEmpty(duration4)) {
                                endTime3 = CalendarWidgetView.parseDurationSeconds(
                                        duration4
                                ) * 1000L + startTime3
                                timeText3 = currentTimeFmt.format(Date(startTime3)) + " - " + currentTimeFmt.format(
                                        Date(endTime3)
                                )
                            } else {
                                timeText3 = null
                            }
                        } catch (e: RRuleParseException) {
                            continue
                        }
                    }
                    schedules.add(
                        CalendarScheduleData(
                            title3,
                            timeText3,
                            calendarColor3,
                            startTime3
                        )
                    )
                    if (schedules.size >= 5) {
                        break
                    }
                }
                openCursor2.close()
            }
            } finally {
                openCursor?.close()
                openCursor2?.close()
            }
            // The placeholder row carries only the no-events text.
            if (schedules.size == 0) {
                schedules.add(
                    CalendarScheduleData(
                        context.resources.getString(R.string.calendar_no_events_today)
                    )
                )
            }
            // Sorting happens after the cap, so only the rows already collected are reordered by
            // startTime.
            ListSorts.sort(
                schedules,
                compareBy<CalendarScheduleData> { it.startTime }
            )
            synchronized(arrayList) {
                arrayList.clear()
                arrayList.addAll(schedules)
            }
        } catch (e: Exception) {
            Log.w("CalendarWidgetFactory", "Failed to load calendar events", e)
            synchronized(arrayList) {
                arrayList.clear()
                arrayList.add(
                    CalendarScheduleData(
                        context.resources.getString(R.string.calendar_no_events_today)
                    )
                )
            }
        }
        // If anything above threw, arrayList holds only the placeholder row.
        scheduleItem = arrayList
    }

    override fun getCount(): Int {
        CalendarEventWidgetService.appWidgetId
        scheduleItem.size
        // Counts whatever onCreate stored, which is at least one row, because an empty result
        // becomes the placeholder.
        return scheduleItem.size
    }

    override fun getViewAt(position: Int): RemoteViews {
        CalendarEventWidgetService.appWidgetId
        // Every position uses the same item layout, matching the single view type reported by
        // getViewTypeCount.
        val remoteViews = RemoteViews(context.packageName, R.layout.lib_widget_ios_calendar_schedule_item)
        remoteViews.setTextViewText(R.id.schedule_title, scheduleItem.get(position).title)
        remoteViews.setTextViewText(R.id.schedule_duration, scheduleItem.get(position).duration)
        return remoteViews
    }

    override fun getLoadingView(): RemoteViews? {
        // Returning null lets the widget host show its default loading view.
        return null
    }

    override fun getViewTypeCount(): Int {
        return 1
    }

    /**
     * Every item reports id 0, and hasStableIds returns false, so the host cannot track rows by
     * id.
     */
    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    /**
     * Left empty, so a data-change notification does not reload events. The list keeps what
     * onCreate loaded until the factory is created again.
     */
    override fun onDataSetChanged() {
    }

    override fun onDestroy() {
    }
}
