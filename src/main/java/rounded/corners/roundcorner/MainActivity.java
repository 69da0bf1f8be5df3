/*
 * Shows a switch bound to the pref_enable_corner preference and two rows that open
 * CornerStyleActivity and AboutActivity. The switch starts from the stored value and writes each
 * toggle back with apply. A LauncherBroadcastReceiver is registered in onCreate and unregistered
 * in onDestroy, so the two calls stay paired over the activity's life.
 */
package rounded.corners.roundcorner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.foldlauncher.launcher.R;
import com.norlatra.launcher.LauncherBroadcastReceiver;

/**
 * The rounded screen corners screen (its own entry in the drawer): one switch for
 * pref_enable_corner, and rows that open the corner styles and the About page. When the setting is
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
        // One dimension pads the switch and both rows alike.
        int padding = getResources().getDimensionPixelSize(R.dimen.wallpaper_picker_tile_padding);
        cornerSwitch.setPadding(padding, padding, padding, padding);
        // The stored value is set before the listener is attached, so this first setChecked writes
        // nothing back.
        cornerSwitch.setChecked(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_enable_corner", false));
        cornerSwitch.setOnCheckedChangeListener((button, checked) ->
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("pref_enable_corner", checked).apply());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(cornerSwitch);
        root.addView(row(R.string.round_corner_style, CornerStyleActivity.class, padding));
        root.addView(row(R.string.pref_about_title, AboutActivity.class, padding));
        setContentView(root);
        receiver = new LauncherBroadcastReceiver(this, 17);
        // The action is built from the package name, and RECEIVER_NOT_EXPORTED keeps broadcasts
        // from other apps out.
        registerReceiver(receiver, new IntentFilter(getPackageName() + ".action_enable_corner"), Context.RECEIVER_NOT_EXPORTED);
    }

    /** A row that opens the screen. */
    private TextView row(int title, Class<? extends Activity> screen, int padding) {
        TextView row = new TextView(this);
        row.setText(title);
        row.setPadding(padding, padding, padding, padding);
        // An explicit intent naming an activity class of this app.
        row.setOnClickListener(v -> startActivity(new Intent(this, screen)));
        return row;
    }

    @Override
    protected void onDestroy() {
        // Must match the registerReceiver in onCreate; skipping it leaks the receiver once the
        // activity is gone.
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
