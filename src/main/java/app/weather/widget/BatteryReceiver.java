/*
 * Turns battery broadcasts into widget visuals: onReceive reads the level and scale extras,
 * converts them to an integer percentage, and draws it in the style that the kind value selects.
 * Each branch looks up its views with findViewById on the widget and stores them in the widget's
 * public fields before changing them, so those fields point at the views used by the latest
 * broadcast. Branches only set text, images, bitmaps or visibility. The receiver keeps no state of
 * its own between calls besides its two final fields.
 */
package app.weather.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.ui.task.MessageFormatter;

import com.foldlauncher.launcher.R;

/**
 * One instance serves one widget view in one style, and both fields are final, so a different
 * style needs a new receiver.
 */
public final class BatteryReceiver extends BroadcastReceiver {
    /**
     * Selects the switch branch. 0 sets only text, 1 and 5 use segment views, 2 uses one image, 3
     * and 6 use arcs, and 4 uses a row of ten items. Any other value reaches the default
     * cell-image branch.
     */
    public final int kind;
    public final WeatherWidgetView widget;

    public BatteryReceiver(WeatherWidgetView widgetView, int kind) {
        this.kind = kind;
        this.widget = widgetView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The default label sits in the middle of the switch, but Java matches case labels
        // regardless of their order, so only kinds other than 0 to 6 reach it.
        switch (kind) {

            case 1:
                // The percentage is level * 100 / scale with integer division, and a zero scale is
                // replaced by 1 so the division cannot fail. For example, level 150 with scale 200
                // gives 15000 / 200 = 75, and level 1 with scale 3 gives 33.
                int level1 = intent.getIntExtra("level", 100);
                int scale1 = intent.getIntExtra("scale", 1);
                String s = (level1 * 100 / ((scale1 != 0) ? scale1 : 1)) + "%";
                // Each lookup overwrites the widget's field, so on every broadcast the fields are
                // refreshed from the current layout.
                widget.tempExtraText = widget.findViewById(R.id.power_tv);
                widget.batteryView1 = widget.findViewById(R.id.battery_1);
                widget.batteryView2 = widget.findViewById(R.id.battery_2);
                widget.batteryView3 = widget.findViewById(R.id.battery_3);
                widget.batteryView4 = widget.findViewById(R.id.battery_4);
                // The text is the percentage followed by a percent sign, e.g. 75 shows as "75%".
                widget.tempExtraText.setText(s);

                int mBatteryLevel = (level1 * 100 / ((scale1 != 0) ? scale1 : 1));
                ContextCompat.getDrawable(context, R.drawable.widget_wallpaper_battery_3);


                // All four segments are shown first, so segments hidden by an earlier, lower
                // reading reappear when the level rises.
                widget.batteryView1.setVisibility(View.VISIBLE);
                widget.batteryView2.setVisibility(View.VISIBLE);
                widget.batteryView3.setVisibility(View.VISIBLE);
                widget.batteryView4.setVisibility(View.VISIBLE);

                // Segments hide from the first one onward as the level falls: 76 to 79 hides one,
                // 51 to 75 hides two, 26 to 50 hides three, and 25 or less hides all four, while
                // 80 or more hides none. A level of 60 hides segments 1 and 2.
                if (mBatteryLevel > 75 && mBatteryLevel < 80) {
                    widget.batteryView1.setVisibility(View.INVISIBLE);
                } else if (mBatteryLevel <= 75 && mBatteryLevel > 50) {
                    widget.batteryView1.setVisibility(View.INVISIBLE);
                    widget.batteryView2.setVisibility(View.INVISIBLE);
                } else if (mBatteryLevel <= 50 && mBatteryLevel > 25) {
                    widget.batteryView1.setVisibility(View.INVISIBLE);
                    widget.batteryView2.setVisibility(View.INVISIBLE);
                    widget.batteryView3.setVisibility(View.INVISIBLE);
                } else if (mBatteryLevel <= 25) {
                    widget.batteryView1.setVisibility(View.INVISIBLE);
                    widget.batteryView2.setVisibility(View.INVISIBLE);
                    widget.batteryView3.setVisibility(View.INVISIBLE);
                    widget.batteryView4.setVisibility(View.INVISIBLE);
                }

                return;
            case 2:
                // Reads the same extras through the BatteryManager constants, with -1 as the
                // default for both level and scale.
                int rawlevel2 = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale2 = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                int level2 = rawlevel2 * 100 / scale2;
                widget.bgIcon = widget.findViewById(R.id.battery_10_iv);
                // Picks one of four images by quarter: 75 and up gives the first, 50 to 74 the
                // second, 25 to 49 the third, and 0 to 24 the fourth. A negative result matches no
                // branch and leaves the previous image in place.
                if (level2 >= 75) {
                    widget.bgIcon.setImageResource(R.drawable.widget_wallpaper_battery10_1);
                } else if (level2 >= 50) {
                    widget.bgIcon.setImageResource(R.drawable.widget_wallpaper_battery10_2);
                } else if (level2 >= 25) {
                    widget.bgIcon.setImageResource(R.drawable.widget_wallpaper_battery10_3);
                } else if (level2 >= 0) {
                    widget.bgIcon.setImageResource(R.drawable.widget_wallpaper_battery10_4);
                }
                return;
            default:
                // Uses the same percentage rule as the other branches, with a zero scale treated
                // as 1.
                int level = intent.getIntExtra("level", 100);
                int scale = intent.getIntExtra("scale", 1);
                s = level * 100 / ((scale != 0) ? scale : 1) + "%";
                widget.tempExtraText = widget.findViewById(R.id.power_tv);
                widget.tempExtraText.setText(s);
                int mBattery = level * 100 / ((scale != 0) ? scale : 1);

                // Above 90 the method returns with no image change. Below that, one more cell gets
                // the battery8_0 image for every ten points lost, so 85 sets cell 1, 55 sets cells
                // 1 to 4, and 5 sets cells 1 to 9. A result of 0 or less sets nothing. This branch
                // does not look up the cell views, so it uses whatever the widget's
                // batteryCellView fields already hold, and it does not restore cells set by an
                // earlier call.
                if (mBattery > 90) {
                    return;
                } else if (mBattery > 80) {
                    widget.batteryCellView1.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                } else if (mBattery > 70) {
                    widget.batteryCellView1.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                    widget.batteryCellView2.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                } else if (mBattery > 60) {
                    widget.batteryCellView1.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                    widget.batteryCellView2.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                    widget.batteryCellView3.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                } else if (mBattery > 50) {
                    widget.batteryCellView1.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                    widget.batteryCellView2.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                    widget.batteryCellView3.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                    widget.batteryCellView4.setImageResource(R.drawable.widget_wallpaper_battery8_0);

                } else if (mBattery > 40) {
                    widget.batteryCellView1.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                    widget.batteryCellView2.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                    widget.batteryCellView3.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                    widget.batteryCellView4.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                    widget.batteryCellView5.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                } else if (mBattery > 30) {
                    widget.batteryCellView1.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                    widget.batteryCellView2.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                    widget.batteryCellView3.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                    widget.batteryCellView4.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                    widget.batteryCellView5.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                    widget.batteryCellView6.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                } else if (mBattery > 20) {
                    widget.batteryCellView1.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                    widget.batteryCellView2.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                    widget.batteryCellView3.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                    widget.batteryCellView4.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                    widget.batteryCellView5.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                    widget.batteryCellView6.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                    widget.batteryCellView7.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                } else if (mBattery > 10) {
                    widget.batteryCellView1.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                    widget.batteryCellView2.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                    widget.batteryCellView3.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                    widget.batteryCellView4.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                    widget.batteryCellView5.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                    widget.batteryCellView6.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                    widget.batteryCellView7.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                    widget.batteryCellView8.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                } else if (mBattery > 0) {
                    widget.batteryCellView1.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                    widget.batteryCellView2.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                    widget.batteryCellView3.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                    widget.batteryCellView4.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                    widget.batteryCellView5.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                    widget.batteryCellView6.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                    widget.batteryCellView7.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                    widget.batteryCellView8.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                    widget.batteryCellView9.setImageResource(R.drawable.widget_wallpaper_battery8_0);
                }
                return;

            case 4:
                int level4 = intent.getIntExtra("level", 100);
                int scale4 = intent.getIntExtra("scale", 1);
                int battery = level4 * 100 / ((scale4 != 0) ? scale4 : 1);
                // The text comes from MessageFormatter with a prefix and a suffix, instead of the
                // bare percent sign used by the other branches.
                s = MessageFormatter.format(battery, "Battery ", "%");
                widget.tempExtraText = widget.findViewById(R.id.power_tv);
                widget.tempExtraText.setText(s);

                widget.maoqiuView1 = widget.findViewById(R.id.maoqiu1);
                widget.maoqiuView2 = widget.findViewById(R.id.maoqiu2);
                widget.maoqiuView3 = widget.findViewById(R.id.maoqiu3);
                widget.maoqiuView4 = widget.findViewById(R.id.maoqiu4);
                widget.maoqiuView5 = widget.findViewById(R.id.maoqiu5);
                widget.maoqiuView6 = widget.findViewById(R.id.maoqiu6);
                widget.maoqiuView7 = widget.findViewById(R.id.maoqiu7);
                widget.maoqiuView8 = widget.findViewById(R.id.maoqiu8);
                widget.maoqiuView9 = widget.findViewById(R.id.maoqiu9);
                widget.maoqiuView10 = widget.findViewById(R.id.maoqiu10);
                widget.lowPowerView = widget.findViewById(R.id.low_power);
                // Every item is made visible and the low-power view is hidden first, so a rise
                // after a low reading undoes the earlier hiding.
                widget.maoqiuView1.setVisibility(View.VISIBLE);
                widget.maoqiuView2.setVisibility(View.VISIBLE);
                widget.maoqiuView3.setVisibility(View.VISIBLE);
                widget.maoqiuView4.setVisibility(View.VISIBLE);
                widget.maoqiuView5.setVisibility(View.VISIBLE);
                widget.maoqiuView6.setVisibility(View.VISIBLE);
                widget.maoqiuView7.setVisibility(View.VISIBLE);
                widget.maoqiuView8.setVisibility(View.VISIBLE);
                widget.maoqiuView9.setVisibility(View.VISIBLE);
                widget.maoqiuView10.setVisibility(View.VISIBLE);
                widget.lowPowerView.setVisibility(View.GONE);

                // Items hide from the first one onward, one more for every ten points below 96. 96
                // and up hides none, 86 to 95 hides one, and 70 falls in the above-65 branch,
                // which hides items 1 to 3. At 5 or less all ten are hidden and only the low-power
                // view shows. GONE also removes the space the items take in layout.
                if (battery > 95) {

                } else if (battery > 85) {
                    widget.maoqiuView1.setVisibility(View.GONE);
                } else if (battery > 75) {
                    widget.maoqiuView1.setVisibility(View.GONE);
                    widget.maoqiuView2.setVisibility(View.GONE);
                } else if (battery > 65) {
                    widget.maoqiuView1.setVisibility(View.GONE);
                    widget.maoqiuView2.setVisibility(View.GONE);
                    widget.maoqiuView3.setVisibility(View.GONE);
                } else if (battery > 55) {
                    widget.maoqiuView1.setVisibility(View.GONE);
                    widget.maoqiuView2.setVisibility(View.GONE);
                    widget.maoqiuView3.setVisibility(View.GONE);
                    widget.maoqiuView4.setVisibility(View.GONE);
                } else if (battery > 45) {
                    widget.maoqiuView1.setVisibility(View.GONE);
                    widget.maoqiuView2.setVisibility(View.GONE);
                    widget.maoqiuView3.setVisibility(View.GONE);
                    widget.maoqiuView4.setVisibility(View.GONE);
                    widget.maoqiuView5.setVisibility(View.GONE);
                } else if (battery > 35) {
                    widget.maoqiuView1.setVisibility(View.GONE);
                    widget.maoqiuView2.setVisibility(View.GONE);
                    widget.maoqiuView3.setVisibility(View.GONE);
                    widget.maoqiuView4.setVisibility(View.GONE);
                    widget.maoqiuView5.setVisibility(View.GONE);
                    widget.maoqiuView6.setVisibility(View.GONE);
                } else if (battery > 25) {
                    widget.maoqiuView1.setVisibility(View.GONE);
                    widget.maoqiuView2.setVisibility(View.GONE);
                    widget.maoqiuView3.setVisibility(View.GONE);
                    widget.maoqiuView4.setVisibility(View.GONE);
                    widget.maoqiuView5.setVisibility(View.GONE);
                    widget.maoqiuView6.setVisibility(View.GONE);
                    widget.maoqiuView7.setVisibility(View.GONE);
                } else if (battery > 15) {
                    widget.maoqiuView1.setVisibility(View.GONE);
                    widget.maoqiuView2.setVisibility(View.GONE);
                    widget.maoqiuView3.setVisibility(View.GONE);
                    widget.maoqiuView4.setVisibility(View.GONE);
                    widget.maoqiuView5.setVisibility(View.GONE);
                    widget.maoqiuView6.setVisibility(View.GONE);
                    widget.maoqiuView7.setVisibility(View.GONE);
                    widget.maoqiuView8.setVisibility(View.GONE);
                } else if (battery > 5) {
                    widget.maoqiuView1.setVisibility(View.GONE);
                    widget.maoqiuView2.setVisibility(View.GONE);
                    widget.maoqiuView3.setVisibility(View.GONE);
                    widget.maoqiuView4.setVisibility(View.GONE);
                    widget.maoqiuView5.setVisibility(View.GONE);
                    widget.maoqiuView6.setVisibility(View.GONE);
                    widget.maoqiuView7.setVisibility(View.GONE);
                    widget.maoqiuView8.setVisibility(View.GONE);
                    widget.maoqiuView9.setVisibility(View.GONE);
                } else {
                    widget.maoqiuView1.setVisibility(View.GONE);
                    widget.maoqiuView2.setVisibility(View.GONE);
                    widget.maoqiuView3.setVisibility(View.GONE);
                    widget.maoqiuView4.setVisibility(View.GONE);
                    widget.maoqiuView5.setVisibility(View.GONE);
                    widget.maoqiuView6.setVisibility(View.GONE);
                    widget.maoqiuView7.setVisibility(View.GONE);
                    widget.maoqiuView8.setVisibility(View.GONE);
                    widget.maoqiuView9.setVisibility(View.GONE);
                    widget.maoqiuView10.setVisibility(View.GONE);
                    widget.lowPowerView.setVisibility(View.VISIBLE);
                }

                return;
            case 5:
                int level5 = intent.getIntExtra("level", 100);
                int scale5 = intent.getIntExtra("scale", 1);
                s = level5 * 100 / ((scale5 != 0) ? scale5 : 1) + "%";
                widget.tempExtraText = widget.findViewById(R.id.power_tv);
                widget.batteryView1 = widget.findViewById(R.id.battery_1);
                widget.batteryView2 = widget.findViewById(R.id.battery_2);
                widget.batteryView3 = widget.findViewById(R.id.battery_3);
                widget.batteryView4 = widget.findViewById(R.id.battery_4);
                widget.batteryView5 = widget.findViewById(R.id.battery_5);

                widget.tempExtraText.setText(s);

                int mBatteryLevel5 = level5 * 100 / ((scale5 != 0) ? scale5 : 1);
                // A single drawable instance is fetched and set on every filled segment.
                Drawable beginColor = ContextCompat.getDrawable(context, R.drawable.battery_1);

                // Segments take the battery_1 drawable from the first one onward as the level
                // falls: 81 to 99 sets one, 61 to 80 sets two, 41 to 60 sets three, 21 to 40 sets
                // four, and exactly 100 sets none. The final else catches 20 or less and any value
                // above 100, and sets all five. Nothing here restores segments set by an earlier
                // call.
                if (mBatteryLevel5 > 80 && mBatteryLevel5 < 100) {
                    widget.batteryView1.setImageDrawable(beginColor);
                } else if (mBatteryLevel5 <= 80 && mBatteryLevel5 > 60) {
                    widget.batteryView1.setImageDrawable(beginColor);
                    widget.batteryView2.setImageDrawable(beginColor);
                } else if (mBatteryLevel5 <= 60 && mBatteryLevel5 > 40) {
                    widget.batteryView1.setImageDrawable(beginColor);
                    widget.batteryView2.setImageDrawable(beginColor);
                    widget.batteryView3.setImageDrawable(beginColor);
                } else if (mBatteryLevel5 <= 40 && mBatteryLevel5 > 20) {
                    widget.batteryView1.setImageDrawable(beginColor);
                    widget.batteryView2.setImageDrawable(beginColor);
                    widget.batteryView3.setImageDrawable(beginColor);
                    widget.batteryView4.setImageDrawable(beginColor);
                } else if (mBatteryLevel5 == 100) {

                } else {
                    widget.batteryView1.setImageDrawable(beginColor);
                    widget.batteryView2.setImageDrawable(beginColor);
                    widget.batteryView3.setImageDrawable(beginColor);
                    widget.batteryView4.setImageDrawable(beginColor);
                    widget.batteryView5.setImageDrawable(beginColor);
                }
                return;
            case 6:
                int level6 = intent.getIntExtra("level", 100);
                int scale6 = intent.getIntExtra("scale", 1);
                s = level6 * 100 / ((scale6 != 0) ? scale6 : 1) + "%";
                // The percentage is scaled to 0 to 360 with integer arithmetic before it becomes a
                // float, which drops the fraction. So 45 gives 16200 / 100 = 162, and 33 gives
                // 11880 / 100 = 118.
                float power6 = (level6 * 100 / ((scale6 != 0) ? scale6 : 1)) * 360 / 100;
                widget.tempExtraText = widget.findViewById(R.id.power_tv);
                widget.tempExtraText.setText(s);

                widget.bgIcon = widget.findViewById(R.id.power_arc);
                // createArcBitmap receives the widget, 10f, the scaled value and a colour string,
                // and the bitmap it returns replaces the image in the power_arc view.
                widget.bgIcon.setImageBitmap(WeatherWidgetView.createArcBitmap(widget, 10f, power6, "#FFC645"));

                // The status comes from the same broadcast. Both the charging and full states
                // count as charging, while any other value, or a missing extra read as -1, shows
                // "not charging".
                int status6 = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                boolean isCharging6 = status6 == BatteryManager.BATTERY_STATUS_CHARGING || status6 == BatteryManager.BATTERY_STATUS_FULL;
                // The status view is kept in a local variable, not stored on the widget like the
                // other views.
                TextView power_status6 = widget.findViewById(R.id.power_status);
                power_status6.setText(isCharging6 ? "charging" : "not charging");
                return;

            case 0:
                // This style shows only the percentage text, with no graphic.
                int level0 = intent.getIntExtra("level", 100);
                int scale0 = intent.getIntExtra("scale", 1);
                String power0 = level0 * 100 / ((scale0 != 0) ? scale0 : 1) + "%";
                widget.tempExtraText = widget.findViewById(R.id.power_tv);
                widget.tempExtraText.setText(power0);
                return;
            case 3:
                int level3 = intent.getIntExtra("level", 100);
                int scale3 = intent.getIntExtra("scale", 1);
                int battery_param3 = level3 * 100 / ((scale3 != 0) ? scale3 : 1);
                s = battery_param3 + "%";
                // Uses the same 0 to 360 scaling as the other arc branch, truncated in integer
                // arithmetic before the conversion to float.
                float power3 = (level3 * 100 / ((scale3 != 0) ? scale3 : 1)) * 360 / 100;
                widget.tempExtraText = widget.findViewById(R.id.power_tv);
                widget.tempExtraText.setText(s);
                widget.bgIcon = widget.findViewById(R.id.iv_arc6);
                // Differs from the other arc branch only in the view id, the 14f argument and the
                // colour, and it sets no charging status.
                widget.bgIcon.setImageBitmap(WeatherWidgetView.createArcBitmap(widget, 14f, power3, "#67DDC3"));
                return;
        }
    }
}
