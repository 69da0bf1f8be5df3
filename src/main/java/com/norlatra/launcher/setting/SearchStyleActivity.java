/*
 * Shows four radio buttons for the search bar background and writes the choice to the default
 * SharedPreferences as soon as it changes.
 */
package com.norlatra.launcher.setting;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.foldlauncher.launcher.R;

/**
 * The look of the search bar: its background shape, stored as an int under
 * pref_search_bar_background (1 default ... 4).
 */
public class SearchStyleActivity extends AppCompatActivity {
    /**
     * Stored values are 1-based: the button at index i saves i + 1.
     */
    private static final int[] BUTTONS = {R.id.search_style_1, R.id.search_style_2, R.id.search_style_3, R.id.search_style_4};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_style_activity);
        RadioGroup group = findViewById(R.id.search_style_group);
        int current = PreferenceManager.getDefaultSharedPreferences(this).getInt("pref_search_bar_background", 1);
        // The value is 1 when unset, and a value outside 1 to 4 leaves nothing checked; the button
        // is checked before the listener is set, so loading doesn't write.
        if (current >= 1 && current <= BUTTONS.length) {
            ((RadioButton) findViewById(BUTTONS[current - 1])).setChecked(true);
        }
        group.setOnCheckedChangeListener((g, checkedId) -> {
            for (int i = 0; i < BUTTONS.length; i++) {
                if (BUTTONS[i] == checkedId) {
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("pref_search_bar_background", i + 1).apply();
                }
            }
        });
    }
}
