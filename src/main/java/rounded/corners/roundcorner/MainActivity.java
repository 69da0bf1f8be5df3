package rounded.corners.roundcorner;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Switch;

import com.foldlauncher.launcher.R;
import com.norlatra.launcher.LauncherBroadcastReceiver;

/**
 * The rounded screen corners screen: one switch for pref_enable_corner. When the setting is
 * changed elsewhere (action "<package>.action_enable_corner", LauncherBroadcastReceiver kind 17)
 * the switch follows it.
 */
public class MainActivity extends Activity {
    public Switch cornerSwitch;
    private LauncherBroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cornerSwitch = new Switch(this);
        cornerSwitch.setText(R.string.round_corner_enable);
        int padding = getResources().getDimensionPixelSize(R.dimen.wallpaper_picker_tile_padding);
        cornerSwitch.setPadding(padding, padding, padding, padding);
        cornerSwitch.setChecked(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_enable_corner", false));
        cornerSwitch.setOnCheckedChangeListener((button, checked) ->
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("pref_enable_corner", checked).apply());
        setContentView(cornerSwitch);
        receiver = new LauncherBroadcastReceiver(this, 17);
        registerReceiver(receiver, new IntentFilter(getPackageName() + ".action_enable_corner"), Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
