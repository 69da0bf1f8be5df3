/*
 * Shows the drawer sorting page in the settings layout, hands it its title as an argument, and
 * closes when the toolbar's navigation button is pressed.
 */
package com.norlatra.launcher.setting.pref;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.settings.ToolbarTitleListener;
import com.foldlauncher.launcher.R;
import com.norlatra.launcher.setting.fragment.DrawerSortingPreFragment;

/**
 * Host of the drawer sorting page, opened from the drawer page of settings.
 */
public class DrawerSortingPrefActivity extends AppCompatActivity {
    public Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        toolbar = findViewById(R.id.settings_toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        if (savedInstanceState == null) {
            DrawerSortingPreFragment fragment = new DrawerSortingPreFragment();
            Bundle args = new Bundle();
            // Uses the same title key that SettingsActivity.onPreferenceStartFragment fills for
            // the pages it pushes, so this page gets its title as if it had been opened from
            // there.
            args.putString(":android:show_fragment_title", getString(R.string.pref_drawer_sort_title));
            fragment.setArguments(args);
            getFragmentManager().beginTransaction().replace(R.id.settings_container, fragment, "SETTINGS_FRAGMENT").commit();
            // Runs the commit at once so the fragment is in place before the title listener is
            // invoked below.
            getFragmentManager().executePendingTransactions();
        }
        new ToolbarTitleListener(this, 1).onBackStackChanged();
    }
}
