/*
 * Builds a preview of one of ten widget layouts and fills it with date, battery, memory and image
 * data. The constructor creates a WeatherWidgetView and gives it week and month name tables, the
 * context and the layout number. It inflates the matching preview layout into that view, puts
 * click listeners on whichever tappable views the layout contains, attaches the view and calls
 * refreshWeather. bindBean then takes a WidgetCfgBean: it drops the battery receivers from its
 * previous call, fills date fields for layout numbers 3 and 10, and dispatches on the bean's type
 * string to one branch per theme. The preview keeps only the list of registered receivers; all
 * other shared state lives in fields of content, which the branches overwrite.
 */
package app.weather.widget;

import android.app.ActivityManager;
import android.content.Context;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.launcher.tasks.ActionClickListener;

import com.foldlauncher.launcher.R;
import com.widgetbox.lib.base.bean.WidgetCfgBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A FrameLayout whose only child added by this class is content, attached at the end of the
 * constructor. Every lookup and text write in bindBean goes through content, not through this
 * frame.
 */
public final class WidgetPreview extends FrameLayout {
    /**
     * Inner view that receives the inflated layout and holds every field the branches write: text
     * views, battery cell views, widgetConfig and preferences. Being final, it is the same
     * instance for the whole life of the preview, so repeated bindBean calls overwrite its fields
     * instead of building new views.
     */
    public final WeatherWidgetView content;

    /**
     * Receivers registered by the most recent bindBean call. They are kept so each can later be
     * passed to unregisterReceiver. bindBean unregisters and clears them at its start, so the list
     * never mixes receivers from two calls. It can hold two at once when layout 3 or 10 is
     * combined with a type branch that also registers one.
     */
    private final List<BatteryReceiver> batteryReceivers = new ArrayList<>();

    /**
     * Registers the receiver and only then records it, so a receiver whose registration throws
     * never enters the list. RECEIVER_NOT_EXPORTED stops broadcasts from other apps from reaching
     * it, while system broadcasts such as the battery one still arrive.
     */
    private void registerBatteryReceiver(Context context, BatteryReceiver receiver, IntentFilter intentFilter) {
        context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        batteryReceivers.add(receiver);
    }

    /**
     * The int selects the preview layout, 1 through 10. Any other value inflates nothing, so every
     * findViewById below returns null, every listener guard is skipped and bgView stays null. The
     * same value is stored as calendarMode, which bindBean tests for 3 and 10 and passes to
     * CalendarAdapter.
     */
    public WidgetPreview(Context context, int i) {
        super(context);
        // content is created with the same context as this frame, and it is fully set up before
        // addView attaches it.
        WeatherWidgetView weatherWidgetView = new WeatherWidgetView(context);
        this.content = weatherWidgetView;

        weatherWidgetView.dayIcons = new ImageView[7];
        // Indexed directly by Calendar.MONTH, which runs from 0 for January to 11, so bindBean
        // reads allMonth[month] without adding one first.
        weatherWidgetView.monthNames = new String[]{"January", "February", "March", "April", "May", "June", "July", "August", "September",
                "October", "November", "December"};
        // Sunday comes first because Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for
        // Saturday, and bindBean indexes this table with weekday - 1. The short forms come from
        // substring(0, 3), so every entry must be at least three characters long.
        weatherWidgetView.weekNames = new String[]{"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
        // bindBean reads context, weekNames, monthNames and calendarMode back from content, so
        // they must be set here before any bind. The same context is used both to register and to
        // unregister battery receivers, as the platform requires.
        weatherWidgetView.context = context;
        weatherWidgetView.calendarMode = i;

        // Each case inflates with attachToRoot true, so the layout's views become children of
        // content. From here on they are found with content.findViewById.
        switch (i) {
            case 1:
                LayoutInflater.from(context).inflate(R.layout.widget_set_1_preview, weatherWidgetView, true);
                break;
            case 2:
                LayoutInflater.from(context).inflate(R.layout.widget_set_2_preview, weatherWidgetView, true);
                break;
            case 3:
                LayoutInflater.from(context).inflate(R.layout.widget_set_3_preview, weatherWidgetView, true);
                break;
            case 4:
                LayoutInflater.from(context).inflate(R.layout.widget_set_4_preview, weatherWidgetView, true);
                break;
            case 5:
                LayoutInflater.from(context).inflate(R.layout.widget_set_5_preview, weatherWidgetView, true);
                break;
            case 6:
                LayoutInflater.from(context).inflate(R.layout.widget_set_6_preview, weatherWidgetView, true);
                break;
            case 7:
                LayoutInflater.from(context).inflate(R.layout.widget_set_7_preview, weatherWidgetView, true);
                break;
            case 8:
                LayoutInflater.from(context).inflate(R.layout.widget_set_8_preview, weatherWidgetView, true);
                break;
            case 9:
                LayoutInflater.from(context).inflate(R.layout.widget_set_9_preview, weatherWidgetView, true);
                break;
            case 10:
                LayoutInflater.from(context).inflate(R.layout.widget_set_10_preview, weatherWidgetView, true);
                break;
        }

        // 以下为公共部分

        this.content.bgView = content.findViewById(R.id.widget_set_iv_photo);

        // Each tappable view is looked up and guarded separately because each preview layout has
        // only some of these ids. An absent id gives null and is skipped instead of throwing. The
        // weather view gets an ActionClickListener built from the value 4, content and the
        // context.
        if (content.findViewById(R.id.weather_select) != null) {
            content.findViewById(R.id.weather_select).setOnClickListener(new ActionClickListener(4, content, context));
        }

        // Stored on content before addView and refreshWeather run, so it is already in place when
        // content is attached and refreshed.
        this.content.preferences = context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);

        // Each AppLaunchListener below gets content and a different int from 0 through 11, one per
        // view. That number is the only thing that tells the twelve listeners apart, so each
        // number must stay paired with its view as written here.
        if (content.findViewById(R.id.widget_power) != null) {
            content.findViewById(R.id.widget_power).setOnClickListener(new AppLaunchListener(content, 6));
        }

        if (content.findViewById(R.id.phone) != null) {
            content.findViewById(R.id.phone).setOnClickListener(new AppLaunchListener(content, 9));
        }

        if (content.findViewById(R.id.contacts) != null) {
            content.findViewById(R.id.contacts).setOnClickListener(new AppLaunchListener(content, 10));
        }

        // This message id comes from a different R class than the other ids here. The WidgetSet5,
        // 7 and 9 branches of bindBean look up the same id, so all of these places have to change
        // together.
        if (content.findViewById(com.taboola.android.R.id.message) != null) {
            content.findViewById(com.taboola.android.R.id.message).setOnClickListener(new AppLaunchListener(content, 11));
        }

        if (content.findViewById(R.id.browser) != null) {
            content.findViewById(R.id.browser).setOnClickListener(new AppLaunchListener(content, 0));
        }

        if (content.findViewById(R.id.camera) != null) {
            content.findViewById(R.id.camera).setOnClickListener(new AppLaunchListener(content, 1));
        }

        if (content.findViewById(R.id.photo) != null) {
            content.findViewById(R.id.photo).setOnClickListener(new AppLaunchListener(content, 2));
        }

        if (content.findViewById(R.id.music) != null) {
            content.findViewById(R.id.music).setOnClickListener(new AppLaunchListener(content, 3));
        }

        if (content.findViewById(R.id.clock) != null) {
            content.findViewById(R.id.clock).setOnClickListener(new AppLaunchListener(content, 4));
        }

        if (content.findViewById(R.id.settings) != null) {
            content.findViewById(R.id.settings).setOnClickListener(new AppLaunchListener(content, 5));
        }

        if (content.findViewById(R.id.calendar_iv) != null) {
            content.findViewById(R.id.calendar_iv).setOnClickListener(new AppLaunchListener(content, 7));
        }

        if (content.findViewById(R.id.map) != null) {
            content.findViewById(R.id.map).setOnClickListener(new AppLaunchListener(content, 8));
        }
        // content is attached only after its layout, listeners and preferences are in place.
        addView(content);

        // Called last, after content is inflated, wired and attached. bindBean is not called here,
        // so the date, battery and theme views stay as the layout defines them until a caller
        // binds a config.
        this.content.refreshWeather();

    }

    /**
     * Applies the config to the inflated layout. Modes 3 and 10 are keyed on calendarMode, not on
     * the widget, so they run even when widget is null. Every branch that registers a
     * BatteryReceiver registers a new one with the context; those from the previous call are
     * unregistered first.
     */
    public final void bindBean(WidgetCfgBean widget) {

        // The name tables, layout number and context are all read back from content, exactly as
        // the constructor set them.
        String[] allDay = content.weekNames;
        String[] allMonth = content.monthNames;
        int calendarMode = content.calendarMode;
        Context context = content.context;

        // Each receiver is unregistered with the same context it was registered with.
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, and only receivers recorded by registerBatteryReceiver are in this list.
        for (BatteryReceiver receiver : batteryReceivers) {
            context.unregisterReceiver(receiver);
        }
        // Clearing after the loop keeps the list in step with what is actually registered, so the
        // next call does not unregister the same receiver twice.
        batteryReceivers.clear();

        // Runs before the type dispatch and in addition to it, so for layout 3 these date views
        // are filled before the type branch writes its own fields. Where both write a field, such
        // as dateTv, the type branch wins.
        if (calendarMode == 3) {

            // Calendar.getInstance reads the current moment in the default time zone and locale.
            // Every value below is fixed at bind time and is not refreshed by this method.
            Calendar calendar = Calendar.getInstance();
            // 获取月份信息
            int month = calendar.get(Calendar.MONTH);
            // 获取日信息
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // 获取星期信息
            int weekday = calendar.get(Calendar.DAY_OF_WEEK);
            // Month is zero-based, hence the parentheses around month + 1: month index 2 and day 1
            // give "3-1", with no zero padding.
            String s = (month + 1) + "-" + day;

            // daysLeft does not count today. getActualMaximum gives 365 or 366, so day 60 of a
            // 365-day year leaves 305, and the last day of the year leaves 0.
            int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);

            // 计算今年还剩余的天数
            int daysLeft = calendar.getActualMaximum(Calendar.DAY_OF_YEAR) - dayOfYear;

            //Calender
            ((GridView) content.findViewById(R.id.calendar_grid)).setAdapter(new CalendarAdapter(context, calendarMode));

            //Date
            content.dateTv = content.findViewById(R.id.date_tv);
            content.weekTv = content.findViewById(R.id.week_tv);
            content.monthTv = content.findViewById(R.id.month_tv);

            // DAY_OF_WEEK 5 reads weekNames[4], "Thursday", and shortens it to "Thu".
            content.weekTv.setText(allDay[weekday - 1].substring(0, 3));
            content.dateTv.setText(s);
            content.monthTv.setText(allMonth[month]);

            // BATTERY_CHANGED is a sticky broadcast, so registering delivers the last battery
            // intent to the receiver right away. This branch never reads the battery level itself.
            IntentFilter intentFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
            // The second argument differs in every branch that registers a receiver: 1 here, 2 for
            // layout 10, 4 through 7 for WidgetSet5 to WidgetSet8, and 0 for WidgetSet9.
            registerBatteryReceiver(context, new BatteryReceiver(content, 1), intentFilter);

            // Splits daysLeft into hundreds, tens and ones digits for three separate views. Its
            // range of 0 to 365 always fits in three digits. For 305 the digits are a = 3, b = 0
            // and c = 5. For 42 they are 0, 4 and 2, so a leading zero is shown.
            int a = daysLeft / 100;
            int b = (daysLeft / 10) % 10;
            int c = daysLeft % 10;
            content.extraText8 = content.findViewById(R.id.NewYear_1);
            content.extraText9 = content.findViewById(R.id.NewYear_2);
            content.extraText10 = content.findViewById(R.id.NewYear_3);
            content.extraText8.setText(String.valueOf(a));
            content.extraText9.setText(String.valueOf(b));
            content.extraText10.setText(String.valueOf(c));
        }

        // Layout 10 shows a short date, a full date and the days left in the year as one number,
        // instead of splitting it into digits as layout 3 does.
        if (calendarMode == 10) {

            Calendar calendar = Calendar.getInstance();
            // 获取年份信息
            int year = calendar.get(Calendar.YEAR);
            // 获取月份信息
            int month = calendar.get(Calendar.MONTH);
            // 获取日信息
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // 获取星期信息
            int weekday = calendar.get(Calendar.DAY_OF_WEEK);
            // Month is incremented once here, so both strings below use the one-based month. Month
            // index 6 and day 9 give "7/9" and the year followed by "/7/9".
            month += 1;
            String s = month + "/" + day;
            String s1 = year + "/" + month + "/" + day;

            int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);

            // 计算今年还剩余的天数
            int daysLeft = calendar.getActualMaximum(Calendar.DAY_OF_YEAR) - dayOfYear;

            //Date
            content.dateTv = content.findViewById(R.id.date_tv);
            content.weekTv = content.findViewById(R.id.week_tv);

            content.weekTv.setText(allDay[weekday - 1].substring(0, 3));
            content.dateTv.setText(s);

            // dateTv is reassigned, so after this branch the field points to date_tv2, not
            // date_tv, unless a type branch below looks up date_tv again.
            content.dateTv = content.findViewById(R.id.date_tv2);
            content.dateTv.setText(s1);

            // Kept in a local, not a content field. The count is written once per bind and nothing
            // here updates it afterwards.
            TextView textView = content.findViewById(R.id.remain_days_tv);
            textView.setText(String.valueOf(daysLeft));

            IntentFilter intentFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
            registerBatteryReceiver(context, new BatteryReceiver(content, 2), intentFilter);
        }

        // A null bean or type stops here, after the layout-number branches have run.
        // content.widgetConfig is assigned only below, so in that case it keeps whatever an
        // earlier bind stored.
        if (widget == null) {
            return;
        }

        // Checked before the switch because switching on a null String throws
        // NullPointerException.
        if (widget.getType() == null) {
            return;
        }
        // Must be assigned before dispatch: every loadImage call below passes
        // content.widgetConfig, and the delegated methods on content run after it is set.
        content.widgetConfig = widget;
        String type = widget.getType();
        // A type string not listed here matches no case, so the config assignment above is all
        // that happens. WidgetSet1, 2, 3 and 10 hand off to methods on content; the other types
        // fill their views inline.
        switch (type) {
            case "WidgetSet1":
                content.refreshClockWidgets();
                break;
            case "WidgetSet2":
                content.loadCalendarTheme();
                break;
            case "WidgetSet3":
                content.loadBatteryTheme();
                break;
            case "WidgetSet4": {
                // WidgetSet4 shows the full date, the number of days left in the year, a calendar
                // grid and a seven-letter weekday row that starts at today.
                Calendar calendar = Calendar.getInstance();
                // 获取年份信息
                int year = calendar.get(Calendar.YEAR);
                // 获取月份信息
                int month = calendar.get(Calendar.MONTH);
                // 获取日信息
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // 获取星期信息
                int weekday = calendar.get(Calendar.DAY_OF_WEEK);
                // Month index 0 and day 5 give the year followed by "/1/5"; no part is
                // zero-padded.
                String s = year + "/" + (month + 1) + "/" + day;

                int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);

                // 计算今年还剩余的天数
                int daysLeft = calendar.getActualMaximum(Calendar.DAY_OF_YEAR) - dayOfYear;

                //Calender
                ((GridView) content.findViewById(R.id.calendar_grid)).setAdapter(new CalendarAdapter(context, calendarMode));
                //Date
                content.dateTv = content.findViewById(R.id.date_tv);

                content.dateTv.setText(s);

                // Same count as in the layout 3 and 10 branches. It ranges from 0 on the last day
                // of the year to 365 on the first day of a leap year.
                TextView textView = content.findViewById(R.id.remain_days_tv);
                textView.setText(String.valueOf(daysLeft));

                //WeekText
                content.headerText = content.findViewById(R.id.wk1);
                content.extraText1 = content.findViewById(R.id.wk2);
                content.extraText2 = content.findViewById(R.id.wk3);
                content.remainTimesTv = content.findViewById(R.id.wk4);
                content.extraText3 = content.findViewById(R.id.wk5);
                content.extraText4 = content.findViewById(R.id.wk6);
                content.extraText5 = content.findViewById(R.id.wk7);

                // Writes seven initials into wk1 through wk7, starting with today and wrapping
                // after Saturday back to Sunday. The views are held in the order headerText,
                // extraText1, extraText2, remainTimesTv, extraText3, extraText4, extraText5. For
                // Friday, DAY_OF_WEEK 6, the row reads F S S M T W T. All seven DAY_OF_WEEK values
                // have a case, so no view is left unset.
                switch (weekday) {
                    case 2: // Monday
                        content.headerText.setText("M"); // Monday
                        content.extraText1.setText("T"); // Tuesday
                        content.extraText2.setText("W"); // Wednesday
                        content.remainTimesTv.setText("T"); // Thursday
                        content.extraText3.setText("F"); // Friday
                        content.extraText4.setText("S"); // Saturday
                        content.extraText5.setText("S"); // Sunday
                        break;
                    case 3: // Tuesday
                        content.headerText.setText("T"); // Tuesday
                        content.extraText1.setText("W"); // Wednesday
                        content.extraText2.setText("T"); // Thursday
                        content.remainTimesTv.setText("F"); // Friday
                        content.extraText3.setText("S"); // Saturday
                        content.extraText4.setText("S"); // Sunday
                        content.extraText5.setText("M"); // Monday
                        break;
                    case 4: // Wednesday
                        content.headerText.setText("W"); // Wednesday
                        content.extraText1.setText("T"); // Thursday
                        content.extraText2.setText("F"); // Friday
                        content.remainTimesTv.setText("S"); // Saturday
                        content.extraText3.setText("S"); // Sunday
                        content.extraText4.setText("M"); // Monday
                        content.extraText5.setText("T"); // Tuesday
                        break;
                    case 5: // Thursday
                        content.headerText.setText("T"); // Thursday
                        content.extraText1.setText("F"); // Friday
                        content.extraText2.setText("S"); // Saturday
                        content.remainTimesTv.setText("S"); // Sunday
                        content.extraText3.setText("M"); // Monday
                        content.extraText4.setText("T"); // Tuesday
                        content.extraText5.setText("W"); // Wednesday
                        break;
                    case 6: // Friday
                        content.headerText.setText("F"); // Friday
                        content.extraText1.setText("S"); // Saturday
                        content.extraText2.setText("S"); // Sunday
                        content.remainTimesTv.setText("M"); // Monday
                        content.extraText3.setText("T"); // Tuesday
                        content.extraText4.setText("W"); // Wednesday
                        content.extraText5.setText("T"); // Thursday
                        break;
                    case 7: // Saturday
                        content.headerText.setText("S"); // Saturday
                        content.extraText1.setText("S"); // Sunday
                        content.extraText2.setText("M"); // Monday
                        content.remainTimesTv.setText("T"); // Tuesday
                        content.extraText3.setText("W"); // Wednesday
                        content.extraText4.setText("T"); // Thursday
                        content.extraText5.setText("F"); // Friday
                        break;
                    case 1: // Sunday
                        content.headerText.setText("S"); // Sunday
                        content.extraText1.setText("M"); // Monday
                        content.extraText2.setText("T"); // Tuesday
                        content.remainTimesTv.setText("W"); // Wednesday
                        content.extraText3.setText("T"); // Thursday
                        content.extraText4.setText("F"); // Friday
                        content.extraText5.setText("S"); // Saturday
                        break;
                }

                // Each loadImage call passes the bean, the context, a file name and the target
                // view. widget_wallpaper.jpg goes to widget_set_iv_photo in every inline branch
                // from WidgetSet4 to WidgetSet9; the constructor stored that same view as bgView.
                ImageView bgLayoutImageView = content.findViewById(R.id.widget_set_iv_photo);
                WallpaperLoader.loadImage(content.widgetConfig, context, "widget_wallpaper.jpg", bgLayoutImageView);

                ImageView textLayoutText = content.findViewById(R.id.clock);
                WallpaperLoader.loadImage(content.widgetConfig, context, "widget_wallpaper_clock_digtal_bg_4.png", textLayoutText);

                ImageView weatherImageLayout1 = content.findViewById(R.id.weather_select);
                WallpaperLoader.loadImage(content.widgetConfig, context, "widget_wallpaper_weather_bg_4.png", weatherImageLayout1);

                ImageView location = content.findViewById(R.id.location);
                WallpaperLoader.loadImage(content.widgetConfig, context, "widget_wallpaper_location_photo_4.png", location);

                ImageView extraImageLayout1 = content.findViewById(R.id.today_iv_1);
                WallpaperLoader.loadImage(content.widgetConfig, context, "widget_wallpaper_cloud_test.png", extraImageLayout1);

                ImageView week = content.findViewById(R.id.calendar_iv);
                WallpaperLoader.loadImage(content.widgetConfig, context, "widget_wallpaper_calendar_bg_4.png", week);
            }
            break;
            // WidgetSet5 shows month.day, the full weekday name and the hours and minutes left
            // until midnight, registers a battery receiver, then loads background, icon and
            // decoration images.
            case "WidgetSet5": {
                Calendar calendar = Calendar.getInstance();
                // 获取年份信息
                int year = calendar.get(Calendar.YEAR);
                // 获取月份信息
                int month = calendar.get(Calendar.MONTH);
                // 获取日信息
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // 获取星期信息
                int weekday = calendar.get(Calendar.DAY_OF_WEEK);
                // No parentheses are needed because month + 1 is evaluated as int addition before
                // the first string is reached. Month index 2 and day 1 give "3.1".
                String s = month + 1 + "." + day;

                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);

                // 计算当前时间对应的分钟数
                int currentTimeMinutes = hour * 60 + minute;

                // 计算距离全天结束还剩多少分钟
                int dailyEndMinutes = 24 * 60; // 全天24小时，每小时60分钟
                // Seconds are ignored, so the value runs from 1 at 23:59 to 1440 at exactly 00:00.
                int minutesUntilMidnight = dailyEndMinutes - currentTimeMinutes;

                int minutesLeft;
                minutesLeft = minutesUntilMidnight;

                // 将剩余的分钟数转换为小时和分钟
                int hoursLeft = minutesLeft / 60;
                // At 14:35 the current minute count is 875, so 1440 - 875 = 565, which gives 9
                // hours and 25 minutes, shown as "9h 25m". At 00:00 the text is "24h 0m".
                int minutesRemaining = minutesLeft % 60;

                // 拼接成字符串
                String remainingTimeString = hoursLeft + "h " + minutesRemaining + "m";

                //Date
                content.dateTv = content.findViewById(R.id.date_tv);

                //Week
                content.weekTv = content.findViewById(R.id.week_tv);

                content.remainTimesText = content.findViewById(R.id.remain_times_tv);

                // Unlike layouts 3 and 10, this writes the full weekday name, for example
                // "Thursday", with no substring.
                content.weekTv.setText(allDay[weekday - 1]);
                content.dateTv.setText(s);
                content.remainTimesText.setText(remainingTimeString);

                IntentFilter intentFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
                registerBatteryReceiver(context, new BatteryReceiver(content, 4), intentFilter);


                ImageView bg_iv = content.findViewById(R.id.widget_set_iv_photo);
                WallpaperLoader.loadImage(content.widgetConfig, context, "widget_wallpaper.jpg", bg_iv);

                ImageView iv_clock_bg = content.findViewById(R.id.clock_bg);
                WallpaperLoader.loadImage(content.widgetConfig, context, "widget_wallpaper5_1.png", iv_clock_bg);

                ImageView iv_messages = content.findViewById(com.taboola.android.R.id.message);
                WallpaperLoader.loadImage(content.widgetConfig, context, "widget_wallpaper_messages_5.png", iv_messages);

                ImageView iv_settings = content.findViewById(R.id.settings);
                WallpaperLoader.loadImage(content.widgetConfig, context, "widget_wallpaper_settings_5.png", iv_settings);

                ImageView iv_photo = content.findViewById(R.id.photo);
                WallpaperLoader.loadImage(content.widgetConfig, context, "widget_wallpaper_photo_5.png", iv_photo);

                ImageView iv_calendar = content.findViewById(R.id.calendar_iv);
                WallpaperLoader.loadImage(content.widgetConfig, context, "widget_wallpaper_calendar_5.png", iv_calendar);

                // The twenty teacup views, and the twelve rabbit views further down, each get a
                // file whose number matches their id: teacup_1 takes teacup1.png and rabbit_0
                // takes rabbit_0.png. Adding or removing one means changing the layout id and the
                // file name together.
                ImageView iv_teacup_1 = content.findViewById(R.id.teacup_1);
                WallpaperLoader.loadImage(content.widgetConfig, context, "teacup1.png", iv_teacup_1);

                ImageView iv_teacup_2 = content.findViewById(R.id.teacup_2);
                WallpaperLoader.loadImage(content.widgetConfig, context, "teacup2.png", iv_teacup_2);

                ImageView iv_teacup_3 = content.findViewById(R.id.teacup_3);
                WallpaperLoader.loadImage(content.widgetConfig, context, "teacup3.png", iv_teacup_3);

                ImageView iv_teacup_4 = content.findViewById(R.id.teacup_4);
                WallpaperLoader.loadImage(content.widgetConfig, context, "teacup4.png", iv_teacup_4);

                ImageView iv_teacup_5 = content.findViewById(R.id.teacup_5);
                WallpaperLoader.loadImage(content.widgetConfig, context, "teacup5.png", iv_teacup_5);

                ImageView iv_teacup_6 = content.findViewById(R.id.teacup_6);
                WallpaperLoader.loadImage(content.widgetConfig, context, "teacup6.png", iv_teacup_6);

                ImageView iv_teacup_7 = content.findViewById(R.id.teacup_7);
                WallpaperLoader.loadImage(content.widgetConfig, context, "teacup7.png", iv_teacup_7);

                ImageView iv_teacup_8 = content.findViewById(R.id.teacup_8);
                WallpaperLoader.loadImage(content.widgetConfig, context, "teacup8.png", iv_teacup_8);

                ImageView iv_teacup_9 = content.findViewById(R.id.teacup_9);
                WallpaperLoader.loadImage(content.widgetConfig, context, "teacup9.png", iv_teacup_9);

                ImageView iv_teacup_10 = content.findViewById(R.id.teacup_10);
                WallpaperLoader.loadImage(content.widgetConfig, context, "teacup10.png", iv_teacup_10);

                ImageView iv_teacup_11 = content.findViewById(R.id.teacup_11);
                WallpaperLoader.loadImage(content.widgetConfig, context, "teacup11.png", iv_teacup_11);

                ImageView iv_teacup_12 = content.findViewById(R.id.teacup_12);
                WallpaperLoader.loadImage(content.widgetConfig, context, "teacup12.png", iv_teacup_12);

                ImageView iv_teacup_13 = content.findViewById(R.id.teacup_13);
                WallpaperLoader.loadImage(content.widgetConfig, context, "teacup13.png", iv_teacup_13);

                ImageView iv_teacup_14 = content.findViewById(R.id.teacup_14);
                WallpaperLoader.loadImage(content.widgetConfig, context, "teacup14.png", iv_teacup_14);

                ImageView iv_teacup_15 = content.findViewById(R.id.teacup_15);
                WallpaperLoader.loadImage(content.widgetConfig, context, "teacup15.png", iv_teacup_15);

                ImageView iv_teacup_16 = content.findViewById(R.id.teacup_16);
                WallpaperLoader.loadImage(content.widgetConfig, context, "teacup16.png", iv_teacup_16);

                ImageView iv_teacup_17 = content.findViewById(R.id.teacup_17);
                WallpaperLoader.loadImage(content.widgetConfig, context, "teacup17.png", iv_teacup_17);

                ImageView iv_teacup_18 = content.findViewById(R.id.teacup_18);
                WallpaperLoader.loadImage(content.widgetConfig, context, "teacup18.png", iv_teacup_18);

                ImageView iv_teacup_19 = content.findViewById(R.id.teacup_19);
                WallpaperLoader.loadImage(content.widgetConfig, context, "teacup19.png", iv_teacup_19);

                ImageView iv_teacup_20 = content.findViewById(R.id.teacup_20);
                WallpaperLoader.loadImage(content.widgetConfig, context, "teacup20.png", iv_teacup_20);

                // music gets widget_wallpaper5_3.png and music_1 gets
                // widget_wallpaper_music_5.png. The constructor's click listener is on music, not
                // on music_1.
                ImageView iv_panda = content.findViewById(R.id.music);
                WallpaperLoader.loadImage(content.widgetConfig, context, "widget_wallpaper5_3.png", iv_panda);

                ImageView iv_music = content.findViewById(R.id.music_1);
                WallpaperLoader.loadImage(content.widgetConfig, context, "widget_wallpaper_music_5.png", iv_music);

                ImageView iv_calendar_bg = content.findViewById(R.id.widget_set_calendar_bg);
                WallpaperLoader.loadImage(content.widgetConfig, context, "widget_wallpaper5_4.png", iv_calendar_bg);

                ImageView iv_rabbit_0 = content.findViewById(R.id.rabbit_0);
                WallpaperLoader.loadImage(content.widgetConfig, context, "rabbit_0.png", iv_rabbit_0);

                ImageView iv_rabbit_1 = content.findViewById(R.id.rabbit_1);
                WallpaperLoader.loadImage(content.widgetConfig, context, "rabbit_1.png", iv_rabbit_1);

                ImageView iv_rabbit_2 = content.findViewById(R.id.rabbit_2);
                WallpaperLoader.loadImage(content.widgetConfig, context, "rabbit_2.png", iv_rabbit_2);

                ImageView iv_rabbit_3 = content.findViewById(R.id.rabbit_3);
                WallpaperLoader.loadImage(content.widgetConfig, context, "rabbit_3.png", iv_rabbit_3);

                ImageView iv_rabbit_4 = content.findViewById(R.id.rabbit_4);
                WallpaperLoader.loadImage(content.widgetConfig, context, "rabbit_4.png", iv_rabbit_4);

                ImageView iv_rabbit_5 = content.findViewById(R.id.rabbit_5);
                WallpaperLoader.loadImage(content.widgetConfig, context, "rabbit_5.png", iv_rabbit_5);

                ImageView iv_rabbit_6 = content.findViewById(R.id.rabbit_6);
                WallpaperLoader.loadImage(content.widgetConfig, context, "rabbit_6.png", iv_rabbit_6);

                ImageView iv_rabbit_7 = content.findViewById(R.id.rabbit_7);
                WallpaperLoader.loadImage(content.widgetConfig, context, "rabbit_7.png", iv_rabbit_7);

                ImageView iv_rabbit_8 = content.findViewById(R.id.rabbit_8);
                WallpaperLoader.loadImage(content.widgetConfig, context, "rabbit_8.png", iv_rabbit_8);

                ImageView iv_rabbit_9 = content.findViewById(R.id.rabbit_9);
                WallpaperLoader.loadImage(content.widgetConfig, context, "rabbit_9.png", iv_rabbit_9);

                ImageView iv_rabbit_10 = content.findViewById(R.id.rabbit_10);
                WallpaperLoader.loadImage(content.widgetConfig, context, "rabbit_10.png", iv_rabbit_10);

                ImageView iv_rabbit_11 = content.findViewById(R.id.rabbit_11);
                WallpaperLoader.loadImage(content.widgetConfig, context, "rabbit_11.png", iv_rabbit_11);

            }
            break;
            // WidgetSet6 shows the date, a calendar grid, and available and total RAM, registers a
            // battery receiver, then loads its images.
            case "WidgetSet6": {
                Calendar calendar = Calendar.getInstance();
                // 获取年份信息
                int year = calendar.get(Calendar.YEAR);
                // 获取月份信息
                int month = calendar.get(Calendar.MONTH);
                // 获取日信息
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // No weekday is read in this branch; only the full year/month/day string is
                // written.
                String s = year + "/" + (month + 1) + "/" + day;

                //Calender
                ((GridView) content.findViewById(R.id.calendar_grid)).setAdapter(new CalendarAdapter(context, calendarMode));

                //Date
                content.dateTv = content.findViewById(R.id.date_tv);

                content.dateTv.setText(s);

                // getMemoryInfo fills the MemoryInfo passed to it in place. totalMem and availMem
                // are byte counts read once per bind.
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(memoryInfo);

                long totalMemory = memoryInfo.totalMem;
                long availableMemory = memoryInfo.availMem;

                // Divides the bytes by 2^30 as a double and rounds to one decimal. 8,000,000,000
                // bytes is about 7.4506, times 10 is 74.506, rounded to 75, shown as 7.5. The cast
                // to double comes before the division, and 1073741824 fits in an int, so nothing
                // is truncated.
                double totalMemoryInGB = Math.round((double) totalMemory / (1024 * 1024 * 1024) * 10) / 10.0;
                double availableMemoryInGB = Math.round((double) availableMemory / (1024 * 1024 * 1024) * 10) / 10.0;

                content.RamTv = content.findViewById(R.id.RAM);
                content.extraText11 = content.findViewById(R.id.RAM_total);

                // String.valueOf on a double always shows at least one decimal place, so a whole
                // value shows as "4.0", not "4".
                content.RamTv.setText(String.valueOf(availableMemoryInGB));
                content.extraText11.setText(String.valueOf(totalMemoryInGB));

                IntentFilter intentFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
                registerBatteryReceiver(context, new BatteryReceiver(content, 5), intentFilter);

                ImageView try1_iv_photo = (ImageView) content.findViewById(R.id.widget_set_iv_photo);
                WallpaperLoader.loadImage(content.widgetConfig, context, "widget_wallpaper.jpg", try1_iv_photo);

                ImageView iv_time_bg = content.findViewById(R.id.clock);
                WallpaperLoader.loadImage(content.widgetConfig, context, "widget_wallpaper_clock_digtal_bg_6.png", iv_time_bg);

                ImageView iv_weather = content.findViewById(R.id.weather_select);
                WallpaperLoader.loadImage(content.widgetConfig, context, "widget_wallpaper_widget_wallpaper6_1.png", iv_weather);

                ImageView iv_location = content.findViewById(R.id.location);
                WallpaperLoader.loadImage(content.widgetConfig, context, "widget_wallpaper_location_photo_6.png", iv_location);

                ImageView iv_cloud = content.findViewById(R.id.today_iv_1);
                WallpaperLoader.loadImage(content.widgetConfig, context, "widget_wallpaper_cloud_test.png", iv_cloud);

                ImageView iv_calendar = content.findViewById(R.id.calendar_iv);
                WallpaperLoader.loadImage(content.widgetConfig, context, "widget_wallpaper_widget_wallpaper6_4.png", iv_calendar);

                ImageView iv_sunny0 = content.findViewById(R.id.sunny_0);
                WallpaperLoader.loadImage(content.widgetConfig, context, "sunny_0.png", iv_sunny0);

                ImageView iv_sunny1 = content.findViewById(R.id.sunny_1);
                WallpaperLoader.loadImage(content.widgetConfig, context, "sunny_1.png", iv_sunny1);

                ImageView iv_sunny2 = content.findViewById(R.id.sunny_2);
                WallpaperLoader.loadImage(content.widgetConfig, context, "sunny_2.png", iv_sunny2);

                ImageView iv_power = content.findViewById(R.id.widget_set_battery_power_bg);
                WallpaperLoader.loadImage(content.widgetConfig, context, "widget_wallpaper_widget_wallpaper6_2.png", iv_power);

                ImageView iv_ram = content.findViewById(R.id.widget_ram_bg);
                WallpaperLoader.loadImage(content.widgetConfig, context, "widget_wallpaper_widget_wallpaper6_3.png", iv_ram);
            }
            break;
            // WidgetSet7 registers its battery receiver first, then writes the date and the full
            // weekday name and loads its icon images.
            case "WidgetSet7": {

                Calendar calendar = Calendar.getInstance();
                // 获取年份信息
                int year = calendar.get(Calendar.YEAR);
                // 获取月份信息
                int month = calendar.get(Calendar.MONTH);
                // 获取日信息
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // 获取星期信息
                int weekday = calendar.get(Calendar.DAY_OF_WEEK);
                String s = year + "/" + (month + 1) + "/" + day;

                IntentFilter intentFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
                registerBatteryReceiver(context, new BatteryReceiver(content, 6), intentFilter);

                content.weekTv = content.findViewById(R.id.week_tv);
                content.dateTv = content.findViewById(R.id.date_tv);
                content.dateTv.setText(s);

                // The full weekday name, with no substring: DAY_OF_WEEK 1 shows "Sunday".
                content.weekTv.setText(allDay[weekday - 1]);

                ImageView try1_iv_photo = (ImageView) content.findViewById(R.id.widget_set_iv_photo);
                WallpaperLoader.loadImage(content.widgetConfig, context, "widget_wallpaper.jpg", try1_iv_photo);

                ImageView iv_time_bg = content.findViewById(R.id.clock_bg);
                WallpaperLoader.loadImage(content.widgetConfig, context, "widget_wallpaper_clock_digtal_bg_7.png", iv_time_bg);

                ImageView iv_phone = content.findViewById(R.id.phone);
                WallpaperLoader.loadImage(content.widgetConfig, context, "widget_wallpaper_phone_7.png", iv_phone);

                ImageView iv_message = content.findViewById(com.taboola.android.R.id.message);
                WallpaperLoader.loadImage(content.widgetConfig, context, "widget_wallpaper_messages_7.png", iv_message);

                ImageView iv_contacts = content.findViewById(R.id.contacts);
                WallpaperLoader.loadImage(content.widgetConfig, context, "widget_wallpaper_contacts_7.png", iv_contacts);

                ImageView iv_browser = content.findViewById(R.id.browser);
                WallpaperLoader.loadImage(content.widgetConfig, context, "widget_wallpaper_browser_7.png", iv_browser);

                ImageView iv_flower = content.findViewById(R.id.flower);
                WallpaperLoader.loadImage(content.widgetConfig, context, "widget_wallpaper_image_flower_7.png", iv_flower);

                ImageView iv_camera = content.findViewById(R.id.camera);
                WallpaperLoader.loadImage(content.widgetConfig, context, "widget_wallpaper_camera_7.png", iv_camera);

                ImageView iv_power = content.findViewById(R.id.widget_set_battery_power_bg);
                WallpaperLoader.loadImage(content.widgetConfig, context, "widget_wallpaper_power_bg_7.png", iv_power);

                ImageView iv_settings = content.findViewById(R.id.settings);
                WallpaperLoader.loadImage(content.widgetConfig, context, "widget_wallpaper_settings_7.png", iv_settings);

                ImageView iv_calendar = content.findViewById(R.id.calendar_iv);
                WallpaperLoader.loadImage(content.widgetConfig, context, "widget_wallpaper_calendar_7.png", iv_calendar);


            }
            break;
            // WidgetSet8 writes the date three ways: the full year/month/day string, the full
            // month name and the bare day number. It also writes the three-letter weekday.
            case "WidgetSet8": {
                Calendar calendar = Calendar.getInstance();
                // 获取年份信息
                int year = calendar.get(Calendar.YEAR);
                // 获取月份信息
                int month = calendar.get(Calendar.MONTH);
                // 获取日信息
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // 获取星期信息
                int weekday = calendar.get(Calendar.DAY_OF_WEEK);
                String s = year + "/" + (month + 1) + "/" + day;

                content.dateTv = content.findViewById(R.id.date_tv);
                content.dayTv = content.findViewById(R.id.day_tv);
                content.weekTv = content.findViewById(R.id.week_tv);
                content.monthTv = content.findViewById(R.id.month_tv);

                content.dateTv.setText(s);
                // allMonth is indexed by the zero-based month directly, so month index 0 shows
                // "January".
                content.monthTv.setText(allMonth[month]);
                content.dayTv.setText(String.valueOf(day));
                content.weekTv.setText(allDay[weekday - 1].substring(0, 3));

                // The nine battery cell views are stored as fields of content. content is also
                // passed to the battery receiver registered below.
                content.batteryCellView1 = content.findViewById(R.id.battery8_1);
                content.batteryCellView2 = content.findViewById(R.id.battery8_2);
                content.batteryCellView3 = content.findViewById(R.id.battery8_3);
                content.batteryCellView4 = content.findViewById(R.id.battery8_4);
                content.batteryCellView5 = content.findViewById(R.id.battery8_5);
                content.batteryCellView6 = content.findViewById(R.id.battery8_6);
                content.batteryCellView7 = content.findViewById(R.id.battery8_7);
                content.batteryCellView8 = content.findViewById(R.id.battery8_8);
                content.batteryCellView9 = content.findViewById(R.id.battery8_9);
                ImageView batteryIcon10 = content.findViewById(R.id.battery8_10);

                IntentFilter intentFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
                registerBatteryReceiver(context, new BatteryReceiver(content, 7), intentFilter);


                ImageView try1_iv_photo = (ImageView) content.findViewById(R.id.widget_set_iv_photo);
                WallpaperLoader.loadImage(content.widgetConfig, context, "widget_wallpaper.jpg", try1_iv_photo);

                ImageView iv_time_bg = content.findViewById(R.id.clock_bg);
                WallpaperLoader.loadImage(content.widgetConfig, context, "widget_wallpaper8_2.png", iv_time_bg);

                ImageView iv_watch = content.findViewById(R.id.phone);
                WallpaperLoader.loadImage(content.widgetConfig, context, "widget_wallpaper_iphone_8.png", iv_watch);

                ImageView iv_photo = content.findViewById(R.id.photo);
                WallpaperLoader.loadImage(content.widgetConfig, context, "widget_wallpaper_photo_8.png", iv_photo);

                ImageView iv_clock = content.findViewById(R.id.clock);
                WallpaperLoader.loadImage(content.widgetConfig, context, "widget_wallpaper_clock_8.png", iv_clock);

                ImageView iv_music = content.findViewById(R.id.music);
                WallpaperLoader.loadImage(content.widgetConfig, context, "widget_wallpaper_music_8.png", iv_music);

                ImageView iv_left = content.findViewById(R.id.widget_left_iv);
                WallpaperLoader.loadImage(content.widgetConfig, context, "widget_wallpaper8_1.png", iv_left);

                ImageView iv_power = content.findViewById(R.id.widget_set_battery_power_bg);
                WallpaperLoader.loadImage(content.widgetConfig, context, "widget_wallpaper8_7.png", iv_power);

                ImageView iv_weather = content.findViewById(R.id.weather_select);
                WallpaperLoader.loadImage(content.widgetConfig, context, "widget_wallpaper8_4.png", iv_weather);

                ImageView iv_location = content.findViewById(R.id.location);
                WallpaperLoader.loadImage(content.widgetConfig, context, "widget_wallpaper_location_photo_8.png", iv_location);

                ImageView iv_cloud = content.findViewById(R.id.today_iv_1);
                WallpaperLoader.loadImage(content.widgetConfig, context, "widget_wallpaper_cloud_test.png", iv_cloud);

                ImageView iv_calendar = content.findViewById(R.id.calendar_iv);
                WallpaperLoader.loadImage(content.widgetConfig, context, "widget_wallpaper8_3.png", iv_calendar);

            }
            break;
            // WidgetSet9 shows month / day with spaces, the three-letter weekday, and the hours
            // and minutes left until midnight in two separate views.
            case "WidgetSet9": {
                Calendar calendar = Calendar.getInstance();
                // 获取月份信息
                int month = calendar.get(Calendar.MONTH);
                // 获取日信息
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // 获取星期信息
                int weekday = calendar.get(Calendar.DAY_OF_WEEK);
                // month + 1 is added before any string is reached: month index 9 and day 3 give
                // "10 / 3".
                String s = month + 1 + " / " + day;

                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);

                // 计算当前时间对应的分钟数
                int currentTimeMinutes = hour * 60 + minute;

                // 计算距离全天结束还剩多少分钟
                int dailyEndMinutes = 24 * 60; // 全天24小时，每小时60分钟
                int minutesUntilMidnight = dailyEndMinutes - currentTimeMinutes;

                int minutesLeft;
                minutesLeft = minutesUntilMidnight;

                // 将剩余的分钟数转换为小时和分钟
                int hoursLeft = minutesLeft / 60;
                // At 22:50 the current minute count is 1370, so 1440 - 1370 = 70. The hour view
                // shows 1 and the minute view shows 10, neither zero-padded.
                int minutesRemaining = minutesLeft % 60;

                content.extraText6 = content.findViewById(R.id.remain_hour_tv);
                content.extraText7 = content.findViewById(R.id.remain_minute_tv);

                content.dateTv = content.findViewById(R.id.date_tv);
                content.weekTv = content.findViewById(R.id.week_tv);
                content.weekTv.setText(allDay[weekday - 1].substring(0, 3));

                content.dateTv.setText(s);
                content.extraText6.setText(String.valueOf(hoursLeft));
                content.extraText7.setText(String.valueOf(minutesRemaining));

                IntentFilter intentFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
                // The only branch that passes 0 to the receiver.
                registerBatteryReceiver(context, new BatteryReceiver(content, 0), intentFilter);


                ImageView try1_iv_photo = (ImageView) content.findViewById(R.id.widget_set_iv_photo);
                WallpaperLoader.loadImage(content.widgetConfig, context, "widget_wallpaper.jpg", try1_iv_photo);

                ImageView iv_camera = content.findViewById(R.id.camera);
                WallpaperLoader.loadImage(content.widgetConfig, context, "widget_wallpaper_camera_9.png", iv_camera);

                ImageView iv_settings = content.findViewById(R.id.settings);
                WallpaperLoader.loadImage(content.widgetConfig, context, "widget_wallpaper_settings_9.png", iv_settings);

                ImageView iv_photo = content.findViewById(R.id.photo);
                WallpaperLoader.loadImage(content.widgetConfig, context, "widget_wallpaper_photo_9.png", iv_photo);

                ImageView iv_message = content.findViewById(com.taboola.android.R.id.message);
                WallpaperLoader.loadImage(content.widgetConfig, context, "widget_wallpaper_message_9.png", iv_message);

                ImageView iv_music = content.findViewById(R.id.music);
                WallpaperLoader.loadImage(content.widgetConfig, context, "widget_wallpaper_music_9.png", iv_music);

                ImageView iv_remain = content.findViewById(R.id.widget_remain_year);
                WallpaperLoader.loadImage(content.widgetConfig, context, "widget_wallpaper_remain_times_9.png", iv_remain);

                ImageView iv_power = content.findViewById(R.id.widget_set_battery_power_bg);
                WallpaperLoader.loadImage(content.widgetConfig, context, "widget_wallpaper_battery9.png", iv_power);

            }
            break;
            // Like WidgetSet1 to 3, this hands off to content and adds nothing to
            // batteryReceivers. After a bind of one of these types, the list holds a receiver only
            // when calendarMode is 3 or 10.
            case "WidgetSet10":
                content.refreshPhoneWidgets();
                break;
        }

    }
}
