/*
 * Binds three dock background controls directly to the default SharedPreferences. Each control is
 * set from its stored value first, and its listener then writes every change at once with apply,
 * so there is no save step.
 */
package com.norlatra.launcher.setting;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.ClickDispatcher;
import com.foldlauncher.launcher.R;

/**
 * The dock background: on or off, its shape (pref_dock_background_shape 0 none, 1 rectangle,
 * 2 rounded) and its opacity in percent (pref_dock_background_alpha). Done closes the screen.
 */
public class DockBgSettingActivity extends AppCompatActivity {
    /**
     * The index in this array is the stored shape value, so the order must stay none, rectangle,
     * rounded.
     */
    private static final int[] SHAPES = {R.id.dock_bg_shape_none, R.id.dock_bg_shape_rect, R.id.dock_bg_shape_round};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dock_bg_setting_activity);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        CheckBox enable = findViewById(R.id.dock_bg_enable);
        enable.setChecked(prefs.getBoolean("pref_dock_background_enable", false));
        enable.setOnCheckedChangeListener((b, checked) -> prefs.edit().putBoolean("pref_dock_background_enable", checked).apply());
        RadioGroup shapes = findViewById(R.id.dock_bg_shape);
        // An unset shape defaults to 2, rounded; a stored value outside 0 to 2 leaves no button
        // checked.
        int shape = prefs.getInt("pref_dock_background_shape", 2);
        if (shape >= 0 && shape < SHAPES.length) {
            shapes.check(SHAPES[shape]);
        }
        shapes.setOnCheckedChangeListener((g, id) -> {
            // Maps the checked id back to its index; an id not in SHAPES writes nothing.
            for (int i = 0; i < SHAPES.length; i++) {
                if (SHAPES[i] == id) {
                    prefs.edit().putInt("pref_dock_background_shape", i).apply();
                }
            }
        });
        TextView alphaText = findViewById(R.id.dock_bg_alpha_text);
        SeekBar alpha = findViewById(R.id.dock_bg_alpha);
        alpha.setMax(100);
        // Set before the listener is attached, so loading the stored value, or the default of 80,
        // doesn't write it back.
        alpha.setProgress(prefs.getInt("pref_dock_background_alpha", 80));
        alphaText.setText(alpha.getProgress() + "%");
        alpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                alphaText.setText(progress + "%");
                // Every step of a drag writes a value from 0 to 100.
                prefs.edit().putInt("pref_dock_background_alpha", progress).apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        findViewById(R.id.dock_bg_done).setOnClickListener(new ClickDispatcher(this, 15));
    }
}
