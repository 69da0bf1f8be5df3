package app.weather.widget;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.foldlauncher.launcher.R;

/**
 * Opens the app behind an icon of a widget-set style. Codes: 0 browser, 1 camera, 2 photos,
 * 3 music, 4 clock, 5 settings, 6 battery use, 7 calendar, 8 map, 9 phone, 10 contacts,
 * 11 messages.
 */
public class AppLaunchListener implements View.OnClickListener {
    public final WeatherWidgetView widget;
    public final int code;

    public AppLaunchListener(WeatherWidgetView widget, int code) {
        this.widget = widget;
        this.code = code;
    }

    private Intent intent() {
        switch (code) {
            case 0:
                return Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER);
            case 1:
                return new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
            case 2:
                return Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_GALLERY);
            case 3:
                return Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_MUSIC);
            case 4:
                return new Intent(AlarmClock.ACTION_SHOW_ALARMS);
            case 5:
                return new Intent(Settings.ACTION_SETTINGS);
            case 6:
                return new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
            case 7:
                return Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALENDAR);
            case 8:
                return Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_MAPS);
            case 9:
                return new Intent(Intent.ACTION_DIAL);
            case 10:
                return Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CONTACTS);
            default:
                return Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_MESSAGING);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            v.getContext().startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(v.getContext(), R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }
}
