/*
 * Hosts the security and privacy preference page in the shared settings layout and stores the
 * result of the app picker that the page starts. onCreate puts the page fragment in place and sets
 * the toolbar title. onActivityResult turns the returned component list into one preference string
 * that can be read back later.
 */
package com.norlatra.launcher.setting.pref;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.settings.ToolbarTitleListener;
import com.foldlauncher.launcher.R;
import com.norlatra.launcher.setting.fragment.CommonSecurityAndPrivacyPreFragment;

import java.util.ArrayList;

/**
 * Security and privacy page, opened once the unlock pattern has been checked (or first set).
 */
public class CommonSecurityAndPrivacyPrefActivity extends AppCompatActivity {
    public Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        toolbar = findViewById(R.id.settings_toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        if (savedInstanceState == null) {
            // Runs only on first creation: after a restart the fragment manager restores the page
            // itself, and adding it again would swap in a fresh page.
            getFragmentManager().beginTransaction().replace(R.id.settings_container, new CommonSecurityAndPrivacyPreFragment(), "SETTINGS_FRAGMENT").commit();
            // commit() is asynchronous, so running the transaction now makes the page present
            // before the title listener below is invoked.
            getFragmentManager().executePendingTransactions();
        }
        new ToolbarTitleListener(this, 0).onBackStackChanged();
    }

    /**
     * Request 68 is the app picker: the chosen components are stored as "a/b;c/d;".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 68 && resultCode == RESULT_OK && data != null) {
            ArrayList<ComponentName> apps = data.getParcelableArrayListExtra("intent_key_apps");
            StringBuilder sb = new StringBuilder();
            // A null list still falls through to the write, so the stored string becomes empty and
            // the earlier selection is cleared. Results for other request codes are ignored.
            if (apps != null) {
                for (ComponentName cn : apps) {
                    sb.append(cn.flattenToString()).append(";");
                }
            }
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("pref_common_select_application", sb.toString()).apply();
        }
    }
}
