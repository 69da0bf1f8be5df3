/*
 * Builds and refreshes the contents of a home-screen widget view whose layout differs by widget
 * type: weather readings, a date and day-countdown panel, RAM and battery gauges, and themed
 * images read from per-type files on storage. The constructor sets none of the public fields, so
 * context, preferences, widgetConfig, the name arrays and dayIcons must be assigned before the
 * methods that read them run. Each refresh or load method looks up its views by id on every call,
 * so the method called must match the inflated layout. Weather starts in refreshWeather, which
 * reads stored data, may start a network fetch answered through asyncRequestSuccess under code
 * 102, and posts a follow-up runnable; updateWeatherByType then writes a WeatherInfo into the
 * views and calls getWeatherIconBitmap to parse the hourly text and pick an icon. Attaching and
 * detaching the view registers and removes a preference listener that shows or hides the
 * picture-save view.
 */
package app.weather.widget;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.foldlauncher.launcher.R;
import com.lib.request.PrefUtils;
import com.weather.widget.WidgetWeatherActivity;
import com.weather.widget.AsyncRequestListener;
import com.weather.widget.DayForecastItem;
import com.weather.widget.HourlyForecastItem;
import com.weather.widget.WeatherFetchTask;
import com.weather.widget.WeatherIcons;
import com.weather.widget.WeatherInfo;
import com.widgetbox.lib.base.bean.WidgetCfgBean;

import app.device.DispatchRunnable;
import app.launcher.tasks.DeferredTask;
import app.lru.MultiTypeHolder;
import calendar.util.AppUtil;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Most public view fields are caches filled by findViewById inside the refresh methods. Such a
 * field is null until the method for its layout has run, and afterwards it points at whatever view
 * the last call found. The class receives weather request results through AsyncRequestListener and
 * preference changes through the SharedPreferences listener.
 */
public final class WeatherWidgetView extends FrameLayout
        implements AsyncRequestListener,
        SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Its getType() names the storage subfolder that loadWallpaperBitmap reads from, and the whole
     * object is passed to WallpaperLoader with each image file name.
     */
    public WidgetCfgBean widgetConfig;
    /**
     * Used for preferences, system services, drawables and receiver registration. Only the
     * superclass receives the constructor's context, so this field must be assigned separately.
     */
    public Context context;
    public TextView headerText;
    public TextView temperatureText;
    public ImageView bgIcon;
    public TextView dateTv;
    public TextView weekTv;
    public TextView monthTv;
    public TextView dayTv;
    public TextView RamTv;
    public ImageView RamIv;
    public ImageView jindutiaoTimeIv;
    public TextView remainTimesTv;
    public TextView remainTimesText;
    public TextView timeDescriptionTv;
    public TextView temperatureRangeText;
    public TextView descriptionText;
    public TextView weekText1;
    public TextView weekText2;
    public TextView weekText3;
    public TextView weekText4;
    public TextView weekText5;
    public TextView dayText1;
    public TextView dayText2;
    public TextView dayText3;
    public TextView dayText4;
    public TextView dayText5;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so entry 0 is read for Sunday. Every entry needs
     * at least three characters, because the labels are cut with substring(0, 3).
     */
    public String[] weekNames;
    /**
     * Indexed by the zero-based Calendar.MONTH, so entry 0 is read for January, and it is cut to
     * three characters like weekNames.
     */
    public String[] monthNames;
    public ImageView pictureSaveView;
    public TextView locationText;
    public TextView extraText1;
    public TextView extraText2;
    public TextView extraText3;
    public TextView extraText4;
    public TextView extraText5;
    public TextView extraText6;
    public TextView extraText7;
    public TextView extraText8;
    public TextView extraText9;
    public TextView tempExtraText;
    public TextView extraText10;
    public TextView extraText11;
    public ImageView todayIcon;
    /**
     * Must already hold at least seven slots before updateWeatherByType runs for type 4, which
     * writes indices 0 to 6 and loops to the array's length.
     */
    public ImageView[] dayIcons;
    public ImageView bgView;
    public ImageView batteryView1;
    public ImageView batteryView2;
    public ImageView batteryView3;
    public ImageView batteryView4;
    public ImageView batteryView5;
    public View maoqiuView1;
    public View maoqiuView2;
    public View maoqiuView3;
    public View maoqiuView4;
    public View maoqiuView5;
    public View maoqiuView6;
    public View maoqiuView7;
    public View maoqiuView8;
    public View maoqiuView9;
    public View maoqiuView10;
    public View lowPowerView;
    public ImageView batteryCellView1;
    public ImageView batteryCellView2;
    public ImageView batteryCellView3;
    public ImageView batteryCellView4;
    public ImageView batteryCellView5;
    public ImageView batteryCellView6;
    public ImageView batteryCellView7;
    public ImageView batteryCellView8;
    public ImageView batteryCellView9;
    /** Which icon set parsed weather is drawn with (0 the plain one). */
    public int iconTheme;
    public ImageView extraIcon1;
    public ImageView extraIcon2;
    public ImageView extraIcon3;
    public ImageView extraIcon4;
    public ImageView extraIcon5;
    public ImageView extraIcon6;
    public ImageView extraIcon7;
    public ImageView extraIcon8;
    public ImageView extraIcon9;
    public ImageView extraIcon10;
    public ImageView extraIcon11;
    public ImageView extraIcon12;
    public ImageView extraIcon13;
    public ImageView extraIcon14;
    public ImageView extraIcon15;
    public ImageView extraIcon16;
    public ImageView extraIcon17;
    public ImageView extraIcon18;
    public ImageView extraIcon19;
    public ImageView extraIcon20;
    public ImageView extraIcon21;
    public ImageView extraIcon22;
    public ImageView extraIcon23;
    public ImageView extraIcon24;
    public ImageView extraIcon25;
    /**
     * Replaced on every refreshWeather call with data read from preferences. It is null when
     * nothing is stored, and refreshWeather then stops.
     */
    public WeatherInfo weatherInfo;
    /**
     * Must be set before the view is attached, because onAttachedToWindow edits it and registers
     * the listener without a null check.
     */
    public SharedPreferences preferences;
    /**
     * Passed to CalendarAdapter. The value 3 makes getWeatherIconBitmap choose from the alternate
     * icon table instead of the regular one.
     */
    public int calendarMode;
    /**
     * Kept so that refreshClockWidgets can unregister the previous receiver before it registers a
     * new one, which keeps that method to one registration at a time.
     */
    private BroadcastReceiver batteryReceiver;

    // Draws a 112x112 arc starting at 12 o'clock with the given stroke, sweep and color
    public static Bitmap createArcBitmap(WeatherWidgetView view, float strokeWidth, float sweepAngle, String color) {
        Bitmap bitmap = Bitmap.createBitmap(112, 112, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor(color));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // The oval is inset 8 px on each side of the 112 px bitmap, so its diameter is 96 px and a
        // stroke up to 16 px wide stays inside the bitmap. A positive sweep runs clockwise from
        // the top: 90 ends at 3 o'clock and 360 draws a full ring. useCenter is false, so no lines
        // are drawn to the centre.
        canvas.drawArc(new RectF(8.0F, 8.0F, 104.0F, 104.0F), -90.0F, sweepAngle, false, paint);
        return bitmap;
    }

    /**
     * Failures are dropped here. The views keep what they last showed, and nothing is retried from
     * this method.
     */
    @Override
    public final void asyncRequestError(Exception e) {
    }

    @Override
    public final void asyncRequestSuccess(String responseData, int requestCode) {
        // Only code 102 is handled, the code refreshWeather gives its fetch task. A response with
        // any other code is ignored.
        if (requestCode == 102) {
            SharedPreferences prefs = context.getSharedPreferences("widget_weather_preference", 0);
            // The raw response is saved before parsing is scheduled, so the stored copy is updated
            // even if the later parsing step fails.
            WidgetWeatherActivity.saveWeatherData(responseData, prefs.edit());
            // The deferred task and the holder below receive this same one-element array, so a
            // value written into slot 0 by one can be read by the other.
            WeatherIcons[] parsed = new WeatherIcons[1];
            AppUtil.executeAsync(new DeferredTask(this, parsed, 5, responseData),
                    new MultiTypeHolder(18, this, parsed));
        }
    }

    /**
     * Looks up the views for the given layout type on every call and writes the weather into them.
     * Types 1 and 3 show the temperature text exactly as stored, while types 2, 4, 6 and 8 show
     * the parsed whole number. Type 7 and unknown types change nothing, but the temperature is
     * still parsed first.
     */
    public final void updateWeatherByType(int widgetType, WeatherInfo weatherInfo) {
        Calendar calendar = Calendar.getInstance();
        // Every non-digit but the minus sign is stripped before parsing, so "72°F" becomes 72 and
        // "-5°" becomes -5. If no digits remain, parseInt throws, and this happens before the
        // switch, so every widget type is affected.
        String temperatureValue = weatherInfo.temperature.replaceAll("[^0-9-]", "");
        int currentTemperature = Integer.parseInt(temperatureValue);
        ImageView todayIv1;
        switch (widgetType) {
            case 1:
                temperatureText = findViewById(R.id.temperature_tv);
                temperatureText.setText(weatherInfo.temperature);
                return;
            case 2:
            case 6:
                locationText = findViewById(R.id.location_tv);
                temperatureText = findViewById(R.id.temperature_tv);
                todayIcon = findViewById(R.id.today_iv_1);
                locationText.setText(weatherInfo.locationName);
                temperatureText.setText(String.valueOf(currentTemperature));
                // getWeatherIconBitmap rebuilds weatherInfo.hourlyList as a side effect. The icon
                // it returns comes from the first hourly entry.
                todayIcon.setImageBitmap(getWeatherIconBitmap(weatherInfo));
                return;
            case 3:
                temperatureText = findViewById(R.id.temperature_tv);
                temperatureText.setText(weatherInfo.temperature);
                todayIv1 = findViewById(R.id.today_iv);
                todayIv1.setImageBitmap(getWeatherIconBitmap(weatherInfo));
                return;
            case 4:
                locationText = findViewById(R.id.location_tv);
                temperatureText = findViewById(R.id.temperature_tv);
                todayIcon = findViewById(R.id.today_iv_1);
                locationText.setText(weatherInfo.locationName);
                temperatureText.setText(String.valueOf(currentTemperature));
                todayIcon.setImageBitmap(getWeatherIconBitmap(weatherInfo));
                // Slot 0 repeats today's icon from the hourly data. Slots 1 to 6 are filled from
                // the daily list in the loop below.
                dayIcons[0] = findViewById(R.id.days_iv_1);
                dayIcons[0].setImageBitmap(getWeatherIconBitmap(weatherInfo));
                dayIcons[1] = findViewById(R.id.days_iv_2);
                dayIcons[2] = findViewById(R.id.days_iv_3);
                dayIcons[3] = findViewById(R.id.days_iv_4);
                dayIcons[4] = findViewById(R.id.days_iv_5);
                dayIcons[5] = findViewById(R.id.days_iv_6);
                dayIcons[6] = findViewById(R.id.days_iv_7);

                // Starts at 1 because slot 0 is already set. Day n uses daily entry n, whose
                // weatherCode is parsed as an index into the icon table. When the list has n or
                // fewer entries, the slot is cleared with a null bitmap, so a three-day list
                // leaves slots 3 to 6 empty.
                for (int n = 1; n < dayIcons.length; n++) {
                    ImageView imageView = dayIcons[n];
                    ArrayList<DayForecastItem> forecastItems = weatherInfo.getDailyList();
                    Bitmap iconBitmap = forecastItems.size() > n
                            ?
                            ((BitmapDrawable) ResourcesCompat.getDrawable(
                                    getResources(),
                                    WeatherIcons.getIconResIds()[Integer.parseInt(forecastItems.get(n).weatherCode)],
                                    null).mutate()).getBitmap()
                            :
                            null;

                    imageView.setImageBitmap(iconBitmap);
                }
                // The bar image is wrapped in a left-anchored horizontal clip. The clip's level,
                // from 0 to 10000, sets how much of the image's width is drawn.
                Drawable layerDrawable = ContextCompat.getDrawable(context, R.drawable.widget_wallpaper_jindutiao4_2);
                Drawable clipDrawable = new ClipDrawable(layerDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
                // below zero fills the first half of the bar, zero and above starts at the middle
                int progressLevel = currentTemperature >= 0
                        ? 5000 + (currentTemperature * 10000 / 100)
                        : (currentTemperature + 50) * 10000 / 100;
                // For 20 degrees the level is 5000 + 2000 = 7000, which is 70 percent of the bar.
                // For -10 it is 40 * 100 = 4000. A value of 50 reaches the full 10000, and -50
                // gives 0.
                clipDrawable.setLevel(progressLevel);
                todayIv1 = findViewById(R.id.jindutiao);
                Bitmap bitmap;
                if (clipDrawable instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) clipDrawable).getBitmap();
                } else {
                    // The clip is drawn into a new bitmap at its intrinsic size, which is the size
                    // of the wrapped image. The level set above decides how much of that bitmap
                    // gets painted.
                    bitmap = Bitmap.createBitmap(clipDrawable.getIntrinsicWidth(),
                            clipDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    clipDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    clipDrawable.draw(canvas);
                }
                todayIv1.setImageBitmap(bitmap);
                return;
            // Types 7 and any unlisted value return without touching the views.
            case 7:
            default:
                return;
            case 8:
                locationText = findViewById(R.id.location_tv);
                temperatureText = findViewById(R.id.temperature_tv);
                todayIcon = findViewById(R.id.today_iv_1);
                temperatureRangeText = findViewById(R.id.temperature_max_min);
                descriptionText = findViewById(R.id.weather_description);
                locationText.setText(weatherInfo.locationName);
                temperatureText.setText(String.valueOf(currentTemperature));
                todayIcon.setImageBitmap(getWeatherIconBitmap(weatherInfo));
                // The maximum and minimum are shown as stored, joined by a slash.
                temperatureRangeText.setText(weatherInfo.maxTemp + "/" + weatherInfo.minTemp);
                String description = weatherInfo.description;
                // Only the first character is upper-cased, so "light rain" becomes "Light rain".
                // An empty description throws at substring.
                descriptionText.setText(description.substring(0, 1).toUpperCase() + description.substring(1));
        }
    }

    /**
     * Fills the clock-style layout: date and weekday labels, a countdown of whole hours left in
     * the day with a greeting, a RAM gauge, themed images, a five-day strip centred on today, and
     * a new battery receiver. Views that are written to directly are found by id without null
     * checks, so the inflated layout must contain each of those ids.
     */
    public final void refreshClockWidgets() {
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // MONTH is zero-based, hence the + 1. The fifth day of the third month gives "3.5".
        String dateText = (month + 1) + "." + dayOfMonth;
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int totalMinutesPassed = hour * 60 + minute;
        int minutesRemaining = 24 * 60 - totalMinutesPassed;
        // Whole hours left, rounded down. At 14:30, 870 minutes have passed and 570 remain, so
        // this is 9 and the label reads "9h ". At midnight it is 24.
        int hoursRemaining = minutesRemaining / 60;
        String remainingTime = hoursRemaining + "h ";
        ImageView clockIv = findViewById(R.id.widget_set_iv_photo);
        Bitmap bitmap = loadWallpaperBitmap(context, widgetConfig.getType(), "widget_wallpaper.jpg");
        // Converts 20 dp to pixels with the system display density, truncated. At density 2.75
        // this gives 55 px.
        int cornerRadion = (int) (20 * Resources.getSystem().getDisplayMetrics().density);
        // When the wallpaper file is absent, the image view keeps whatever it showed before.
        if (bitmap != null) {
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            RoundCornerDrawable roundedDrawable = new RoundCornerDrawable(drawable, cornerRadion);
            clockIv.setImageDrawable(roundedDrawable);
        }
        ImageView cameraIv = findViewById(R.id.camera);
        WallpaperLoader.loadImage(widgetConfig, context, "widget_wallpaper_camera_1.png", cameraIv);
        ImageView mapIv = findViewById(R.id.map);
        WallpaperLoader.loadImage(widgetConfig, context, "widget_wallpaper_map_1.png", mapIv);
        ImageView settingsIv = findViewById(R.id.settings);
        WallpaperLoader.loadImage(widgetConfig, context, "widget_wallpaper_settings_1.png", settingsIv);
        ImageView phptoIv = findViewById(R.id.photo);
        WallpaperLoader.loadImage(widgetConfig, context, "widget_wallpaper_photo_1.png", phptoIv);
        ImageView musicIv = findViewById(R.id.music);
        WallpaperLoader.loadImage(widgetConfig, context, "widget_wallpaper_music_1.png", musicIv);
        ImageView weatherIv = findViewById(R.id.weather_select);
        WallpaperLoader.loadImage(widgetConfig, context, "widget_wallpaper1_8.png", weatherIv);
        ImageView fengcheIv = findViewById(R.id.fengche_0);
        WallpaperLoader.loadImage(widgetConfig, context, "fengche_0.png", fengcheIv);
        ImageView fengcheIv1 = findViewById(R.id.fengche_1);
        WallpaperLoader.loadImage(widgetConfig, context, "fengche_15.png", fengcheIv1);
        ImageView fengcheIv2 = findViewById(R.id.fengche_2);
        WallpaperLoader.loadImage(widgetConfig, context, "fengche_30.png", fengcheIv2);
        ImageView fengcheIv3 = findViewById(R.id.fengche_3);
        WallpaperLoader.loadImage(widgetConfig, context, "fengche_45.png", fengcheIv3);
        ImageView fengcheIv4 = findViewById(R.id.fengche_4);
        WallpaperLoader.loadImage(widgetConfig, context, "fengche_60.png", fengcheIv4);
        ImageView fengcheIv5 = findViewById(R.id.fengche_5);
        WallpaperLoader.loadImage(widgetConfig, context, "fengche_75.png", fengcheIv5);
        int maxLevel = 10000;
        jindutiaoTimeIv = findViewById(R.id.jindutiao_time);
        Drawable progressDrawable = ContextCompat.getDrawable(context, R.drawable.widget_wallpaper1_4);
        ClipDrawable clipProgressDrawable = new ClipDrawable(progressDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        // With 9 hours left the level is 90000 / 24 = 3750, so a little over a third of the bar is
        // drawn. The bar shrinks as the day passes and is full at midnight.
        int progressLevel = hoursRemaining * maxLevel / 24;
        clipProgressDrawable.setLevel(progressLevel);
        jindutiaoTimeIv.setImageDrawable(clipProgressDrawable);
        remainTimesTv = findViewById(R.id.remain_times_tv);
        timeDescriptionTv = findViewById(R.id.time_description);
        dateTv = findViewById(R.id.date_tv);
        weekTv = findViewById(R.id.week_tv);
        monthTv = findViewById(R.id.month_tv);
        dayTv = findViewById(R.id.day_tv);
        weekTv.setText(weekNames[dayOfWeek - 1].substring(0, 3) + ".");
        dateTv.setText(dateText);
        monthTv.setText(monthNames[month].substring(0, 3) + ".");
        dayTv.setText(String.valueOf(dayOfMonth));
        remainTimesTv.setText(remainingTime);
        // The thresholds apply to the countdown, not to the clock. Eighteen or more hours left
        // covers times up to 06:00, 12 to 17 covers times after that up to 12:00, 6 to 11 covers
        // times up to 18:00, and fewer than 6 covers the rest.
        if (hoursRemaining >= 18) timeDescriptionTv.setText("Good Night");
        else if (hoursRemaining >= 12) timeDescriptionTv.setText("Good Morning");
        else if (hoursRemaining >= 6) timeDescriptionTv.setText("Good Afternoon");
        else timeDescriptionTv.setText("Good Evening");
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memInfo);
        RamTv = findViewById(R.id.RAM);
        RamIv = findViewById(R.id.iv_RAM);
        long totalRam = memInfo.totalMem;
        long availableMem = memInfo.availMem;
        // Bytes are converted to GiB and rounded to one decimal, and the label then truncates to
        // whole numbers. So 2.96 rounds to 3.0 and shows as 3, while 7.6 shows as 7.
        double totalRamGB = totalRam / (1024.0 * 1024.0 * 1024.0);
        double availableMemGB = availableMem / (1024.0 * 1024.0 * 1024.0);
        totalRamGB = Math.round(totalRamGB * 10) / 10.0;
        availableMemGB = Math.round(availableMemGB * 10) / 10.0;

        String text = (int) availableMemGB + "G/" + (int) totalRamGB + "G";
        RamTv.setText(text);
        RamIv = findViewById(R.id.iv_RAM);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.widget_wallpaper1_6);
        ClipDrawable clipDrawable = new ClipDrawable(drawable, Gravity.BOTTOM, ClipDrawable.VERTICAL);
        // Uses the truncated whole-GiB values, so 3 of 7 gives 3 * 10000 / 7 = 4285. A total
        // under 1 GiB is divided by 1, not 0.
        int ramLevel = (int) availableMemGB * 10000 / Math.max(1, (int) totalRamGB);
        clipDrawable.setLevel(ramLevel);
        RamIv.setImageDrawable(clipDrawable);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
        // state as soon as it registers. Each call replaces the receiver from the previous call.
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        if (batteryReceiver != null) context.unregisterReceiver(batteryReceiver);
        batteryReceiver = new BatteryReceiver(this, 3);
        // With RECEIVER_NOT_EXPORTED, the receiver only gets broadcasts from the system or from
        // this app. The battery broadcast is sent by the system, so it is still delivered.
        context.registerReceiver(batteryReceiver, filter,
                Context.RECEIVER_NOT_EXPORTED);
        weekText1 = findViewById(R.id.textView1_week);
        weekText2 = findViewById(R.id.textView2_week);
        weekText3 = findViewById(R.id.textView3_week);
        weekText4 = findViewById(R.id.textView4_week);
        weekText5 = findViewById(R.id.textView5_week);
        dayText1 = findViewById(R.id.textView1_day);
        dayText2 = findViewById(R.id.textView2_day);
        dayText3 = findViewById(R.id.textView3_day);
        dayText4 = findViewById(R.id.textView4_day);
        dayText5 = findViewById(R.id.textView5_day);
        // The calendar moves forward one day at a time and the day of the month is read at each
        // stop, so month ends wrap. On the last day of a 31-day month, the next two values read 1
        // and 2.
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        int nextDay = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        int nextNextDay = calendar.get(Calendar.DAY_OF_MONTH);
        // The -2 returns to today, and the two -1 steps land on yesterday and the day before. Each
        // DAY_OF_WEEK add after that moves the date one day forward, so the five weekday reads run
        // from two days ago to two days ahead and line up with the day numbers.
        calendar.add(Calendar.DAY_OF_MONTH, -2);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        int prevDay = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        int prevPrevDay = calendar.get(Calendar.DAY_OF_MONTH);
        int prevPrevWeek = calendar.get(Calendar.DAY_OF_WEEK);
        calendar.add(Calendar.DAY_OF_WEEK, 1);
        int prevWeek = calendar.get(Calendar.DAY_OF_WEEK);
        calendar.add(Calendar.DAY_OF_WEEK, 1);
        int currentWeekDay = calendar.get(Calendar.DAY_OF_WEEK);
        calendar.add(Calendar.DAY_OF_WEEK, 1);
        int nextWeek = calendar.get(Calendar.DAY_OF_WEEK);
        calendar.add(Calendar.DAY_OF_WEEK, 1);
        int nextNextWeek = calendar.get(Calendar.DAY_OF_WEEK);
        dayText1.setText(String.valueOf(prevPrevDay));
        dayText2.setText(String.valueOf(prevDay));
        dayText3.setText(String.valueOf(currentDay));
        dayText4.setText(String.valueOf(nextDay));
        dayText5.setText(String.valueOf(nextNextDay));
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, hence the - 1 when indexing weekNames.
        weekText1.setText(weekNames[prevPrevWeek - 1].substring(0, 3));
        weekText2.setText(weekNames[prevWeek - 1].substring(0, 3));
        weekText3.setText(weekNames[currentWeekDay - 1].substring(0, 3));
        weekText4.setText(weekNames[nextWeek - 1].substring(0, 3));
        weekText5.setText(weekNames[nextNextWeek - 1].substring(0, 3));
    }

    /**
     * Loads the phone-style theme images. The wallpaper is read from storage through
     * loadWallpaperBitmap; when that returns null, setImageBitmap clears the image. The other
     * images go through WallpaperLoader by file name. Only clock_bg is null-checked, so it is the
     * one id here that the layout may lack.
     */
    public final void refreshPhoneWidgets() {
        ImageView iconView = findViewById(R.id.widget_set_iv_photo);
        Bitmap bitmap = loadWallpaperBitmap(context, widgetConfig.getType(), "widget_wallpaper.jpg");
        iconView.setImageBitmap(bitmap);
        iconView = findViewById(R.id.clock_bg);
        if (iconView != null)
            WallpaperLoader.loadImage(widgetConfig, context, "widget_wallpaper_widget_wallpaper10_1.png", iconView);
        iconView = findViewById(R.id.phone);
        WallpaperLoader.loadImage(widgetConfig, context, "widget_wallpaper_phone_10.png", iconView);
        iconView = findViewById(com.taboola.android.R.id.message);
        WallpaperLoader.loadImage(widgetConfig, context, "widget_wallpaper_messages_10.png", iconView);
        iconView = findViewById(R.id.camera);
        WallpaperLoader.loadImage(widgetConfig, context, "widget_wallpaper_camera_10.png", iconView);
        iconView = findViewById(R.id.music);
        WallpaperLoader.loadImage(widgetConfig, context, "widget_wallpaper_widget_wallpaper10_5.png", iconView);
        iconView = findViewById(R.id.photo);
        WallpaperLoader.loadImage(widgetConfig, context, "widget_wallpaper_photo_10.png", iconView);
        iconView = findViewById(R.id.widget_remain_year_bg);
        WallpaperLoader.loadImage(widgetConfig, context, "widget_wallpaper_widget_wallpaper10_3.png", iconView);
        iconView = findViewById(R.id.widget_left_time);
        WallpaperLoader.loadImage(widgetConfig, context, "widget_wallpaper_widget_wallpaper10_4.png", iconView);
        iconView = findViewById(R.id.widget_set_battery_power_bg);
        WallpaperLoader.loadImage(widgetConfig, context, "widget_wallpaper_widget_wallpaper10_2.png", iconView);
        iconView = findViewById(R.id.battery_10_iv);
        WallpaperLoader.loadImage(widgetConfig, context, "widget_wallpaper_battery10_1.png", iconView);
    }

    /**
     * Sets up the calendar-style layout. It puts a new CalendarAdapter built with calendarMode on
     * the grid, writes the date as year/month/day with a one-based month and no zero padding, and
     * loads the theme images. Here the wallpaper also goes through WallpaperLoader instead of
     * loadWallpaperBitmap.
     */
    public final void loadCalendarTheme() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String date = year + "/" + month + "/" + day;
        GridView gridView = findViewById(R.id.calendar_grid);
        CalendarAdapter adapter = new CalendarAdapter(context, calendarMode);
        gridView.setAdapter(adapter);
        dateTv = findViewById(R.id.date_tv);
        dateTv.setText(date);
        ImageView iconView = findViewById(R.id.widget_set_iv_photo);
        WallpaperLoader.loadImage(widgetConfig, context, "widget_wallpaper.jpg", iconView);
        iconView = findViewById(R.id.clock);
        WallpaperLoader.loadImage(widgetConfig, context, "widget_wallpaper_clock_digtal_bg_2.png", iconView);
        iconView = findViewById(R.id.paopao_1);
        WallpaperLoader.loadImage(widgetConfig, context, "paopao1.png", iconView);
        iconView = findViewById(R.id.paopao_2);
        WallpaperLoader.loadImage(widgetConfig, context, "paopao2.png", iconView);
        iconView = findViewById(R.id.paopao_3);
        WallpaperLoader.loadImage(widgetConfig, context, "paopao3.png", iconView);
        iconView = findViewById(R.id.weather_select);
        WallpaperLoader.loadImage(widgetConfig, context, "widget_wallpaper2_2.png", iconView);
        iconView = findViewById(R.id.location_iv);
        WallpaperLoader.loadImage(widgetConfig, context, "widget_wallpaper_location_photo_2.png", iconView);
        iconView = findViewById(R.id.today_iv_1);
        WallpaperLoader.loadImage(widgetConfig, context, "widget_wallpaper_cloud_test.png", iconView);
        iconView = findViewById(com.taboola.android.R.id.message);
        WallpaperLoader.loadImage(widgetConfig, context, "widget_wallpaper_messages_2.png", iconView);
        iconView = findViewById(R.id.settings);
        WallpaperLoader.loadImage(widgetConfig, context, "widget_wallpaper_settings_2.png", iconView);
        iconView = findViewById(R.id.photo);
        WallpaperLoader.loadImage(widgetConfig, context, "widget_wallpaper_photo_2.png", iconView);
        iconView = findViewById(R.id.calendar_iv);
        WallpaperLoader.loadImage(widgetConfig, context, "widget_wallpaper2_1.png", iconView);
    }

    /**
     * Sets the images for the battery-style layout. The four battery slots all load the same file,
     * and the wallpaper is read directly from storage; the image is cleared when that file is
     * absent.
     */
    public final void loadBatteryTheme() {
        ImageView iconView = findViewById(R.id.widget_set_iv_photo);
        Bitmap bitmap = loadWallpaperBitmap(context, widgetConfig.getType(), "widget_wallpaper.jpg");
        iconView.setImageBitmap(bitmap);
        iconView = findViewById(R.id.weather_select);
        WallpaperLoader.loadImage(widgetConfig, context, "widget_wallpaper3_1.png", iconView);
        iconView = findViewById(R.id.widget_text_clock_bg);
        WallpaperLoader.loadImage(widgetConfig, context, "widget_wallpaper_clock_digtal_bg_3.png", iconView);
        iconView = findViewById(R.id.widget_set_battery_power_bg);
        WallpaperLoader.loadImage(widgetConfig, context, "widget_wallpaper3_2.png", iconView);
        iconView = findViewById(R.id.battery_1);
        WallpaperLoader.loadImage(widgetConfig, context, "widget_wallpaper_battery_3.png", iconView);
        iconView = findViewById(R.id.battery_2);
        WallpaperLoader.loadImage(widgetConfig, context, "widget_wallpaper_battery_3.png", iconView);
        iconView = findViewById(R.id.battery_3);
        WallpaperLoader.loadImage(widgetConfig, context, "widget_wallpaper_battery_3.png", iconView);
        iconView = findViewById(R.id.battery_4);
        WallpaperLoader.loadImage(widgetConfig, context, "widget_wallpaper_battery_3.png", iconView);
        iconView = findViewById(R.id.power);
        WallpaperLoader.loadImage(widgetConfig, context, "widget_wallpaper_battery_3_1.png", iconView);
        iconView = findViewById(R.id.phone);
        WallpaperLoader.loadImage(widgetConfig, context, "widget_wallpaper_phone_3.png", iconView);
        iconView = findViewById(R.id.browser);
        WallpaperLoader.loadImage(widgetConfig, context, "widget_wallpaper_browser_3.png", iconView);
        iconView = findViewById(R.id.camera);
        WallpaperLoader.loadImage(widgetConfig, context, "widget_wallpaper_camera_3.png", iconView);
        iconView = findViewById(R.id.photo);
        WallpaperLoader.loadImage(widgetConfig, context, "widget_wallpaper_photo_3.png", iconView);
        iconView = findViewById(R.id.next_year_bg);
        WallpaperLoader.loadImage(widgetConfig, context, "widget_wallpaper3_3.png", iconView);
        iconView = findViewById(R.id.next_year);
        WallpaperLoader.loadImage(widgetConfig, context, "widget_wallpaper_next_year_3.png", iconView);
        iconView = findViewById(R.id.calendar_iv);
        WallpaperLoader.loadImage(widgetConfig, context, "widget_wallpaper3_4.png", iconView);
    }

    /**
     * Parses weatherInfo.hourlyData into a fresh hourlyList on each call, then maps the first
     * hourly entry's code to an icon resource. Returns null only when weatherInfo is null. If
     * hourlyData is null, the list stays empty.
     */
    public final Bitmap getWeatherIconBitmap(WeatherInfo weatherInfo) {
        if (weatherInfo != null) {
            weatherInfo.hourlyList = new ArrayList<>();
            String hourlyData = weatherInfo.hourlyData;
            if (hourlyData != null) {
                // the raw text holds "HourData{key='value', ...}" entries
                String[] hourlyDataSplit = hourlyData.substring(1, hourlyData.length() - 1).split("HourData");
                // The first and last characters of the text are dropped before splitting. The text
                // before the first "HourData" gives a segment of length 0 or 1, which the length
                // check skips. The loop reads segments 0 to 7, so the split must yield at least
                // eight segments, and at most eight items are added.
                for (int i = 0; i < 8; i++) {
                    if (hourlyDataSplit[i].length() > 1) {
                        String dataSegment = hourlyDataSplit[i];
                        // Keeps the text between the opening character and the last closing brace.
                        // For the segment {code='3', temp='20'} followed by a comma, this leaves
                        // code='3', temp='20'.
                        String fieldString = dataSegment.substring(1, dataSegment.lastIndexOf("}"));
                        String[] fields = fieldString.split(",");
                        HourlyForecastItem forecastItem = new HourlyForecastItem();
                        try {
                            for (String field : fields) {
                                // Each key is trimmed and quotes are removed from its value, so "
                                // temp='20'" gives the key temp and the value 20. A field with no
                                // "=" throws, and the catch then skips the remaining fields of
                                // that item. The item is still added with whatever fields were set
                                // before the throw.
                                String[] split = field.split("=");
                                String key = split[0].trim();
                                String value = split[1].replace("'", "");
                                switch (key) {
                                    case "code":
                                        forecastItem.code = value;
                                        break;
                                    case "icon":
                                        forecastItem.icon = value;
                                        break;
                                    case "temp":
                                        forecastItem.temp = value;
                                        break;
                                    // dateTimes is matched but its value is not kept. Keys not
                                    // listed here are ignored.
                                    case "dateTimes":
                                        break;
                                }
                            }
                        } catch (Exception ignored) {
                        }
                        weatherInfo.hourlyList.add(forecastItem);
                    }
                }
            }
            // Only the first parsed hourly item decides the icon.
            HourlyForecastItem first = (HourlyForecastItem) weatherInfo.hourlyList.get(0);
            int i = -1;
            try {
                // Codes above 48 are clamped to index 48. A missing or non-numeric code leaves i
                // at -1.
                int min = Math.min(Integer.parseInt(first.code), 48);
                i = WeatherIcons.getIconResIds()[min];
            } catch (Exception ignored) {
            }
            // Mode 3 repeats the lookup against the alternate table, and its result replaces the
            // one above.
            if (calendarMode == 3) {
                first = (HourlyForecastItem) weatherInfo.hourlyList.get(0);
                i = -1;
                try {
                    int min = Math.min(Integer.parseInt(first.code), 48);
                    i = WeatherIcons.getAltIconResIds()[min];
                } catch (Exception ignored) {
                }
            }
            // The drawable is cast to BitmapDrawable, so the resource found must be a bitmap
            // image.
            return ((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), i, null).mutate()).getBitmap();
        }
        return null;
    }

    /**
     * Reads <storage dir>/WidgetSet/<type>/<fileName> and decodes it. Returns null when the type
     * folder is missing, when the file cannot be opened, or when BitmapFactory cannot decode the
     * data.
     */
    public static Bitmap loadWallpaperBitmap(Context context, String type, String fileName) {
        File baseDir = PrefUtils.Companion.getStorageDir(context, "widget_res");
        File typeDir = new File(new File(baseDir, "WidgetSet"), type);
        File file = new File(typeDir, fileName);
        // Only the folder's existence is checked here. A missing file inside it raises
        // FileNotFoundException, which the catch below turns into a null result.
        if (typeDir.exists()) {
            try {
                FileInputStream inputStream = new FileInputStream(file);
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                return bitmap;
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /**
     * Loads stored weather into weatherInfo. When both the stored data and a network connection
     * are available, it also starts a fetch whose result comes back to asyncRequestSuccess with
     * code 102.
     */
    public final void refreshWeather() {
        this.weatherInfo = WidgetWeatherActivity.loadWeatherInfo(WidgetWeatherActivity.getWeatherPreferences(context), null);
        if (this.weatherInfo != null) {
            SharedPreferences prefs = context.getSharedPreferences("widget_weather_preference", 0);
            prefs.getString("unit", "F");
            // A second read, from the widget_weather_preference file, supplies the WeatherInfo
            // that the request URL is built from. The fetch is skipped when this read returns
            // null.
            WeatherInfo cachedWeather = WidgetWeatherActivity.loadWeatherInfo(prefs, null);
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when there is no active network, and the fetch is
            // then skipped.
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable() && cachedWeather != null) {
                String requestUrl = WidgetWeatherActivity.buildWeatherUrl(cachedWeather);
                WeatherFetchTask fetchTask = new WeatherFetchTask();
                // The task holds this view only through a weak reference, so a pending request
                // does not keep the view from being garbage collected.
                fetchTask.listenerRef = new WeakReference<>(this);
                fetchTask.requestCode = 102;
                fetchTask.execute(requestUrl);
            }
            this.weatherInfo.getDailyList();
            // View.post queues the runnable on the UI thread. It is queued right away, without
            // waiting for the fetch started above.
            post(new DispatchRunnable(this, 2));
        }
    }

    /**
     * Only the superclass receives the context. this.context and the other public fields stay null
     * until they are assigned.
     */
    public WeatherWidgetView(Context context) {
        super(context);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        SharedPreferences preferences = this.preferences;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("picture_save_checked", false);
        editor.apply();
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.preferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Any key change re-reads the flag. INVISIBLE keeps the view's space in the layout.
        // No layout sets pictureSaveView; while it is null, a change is ignored.
        if (this.pictureSaveView == null) return;
        var value = sharedPreferences.getBoolean("picture_save_checked", false);
        // Both false and an absent key hide the view.
        if (value)
            this.pictureSaveView.setVisibility(View.VISIBLE);
        else this.pictureSaveView.setVisibility(View.INVISIBLE);
    }
}
