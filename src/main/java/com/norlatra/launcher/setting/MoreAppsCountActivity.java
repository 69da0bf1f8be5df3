/*
 * Shows one checkbox row for each installed app with a launcher activity, preset from the stored
 * list, and rewrites the stored list on every tap. packages and the adapter's labels are filled in
 * the same loop, so a list position indexes both, and selected holds the ticked package names
 * between taps.
 */
package com.norlatra.launcher.setting;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.ClickDispatcher;
import com.foldlauncher.launcher.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * Apps whose notifications show as a count on their icon: a checked list of the installed apps,
 * stored as "package;package;" under pref_show_badge_app as they are ticked. Done closes it.
 */
public class MoreAppsCountActivity extends AppCompatActivity {
    public final ArrayList<String> packages = new ArrayList<>();
    public final HashSet<String> selected = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_apps_count_activity);
        PackageManager pm = getPackageManager();
        // Splitting an empty string gives one empty entry, removed on the next line, so an unset
        // preference starts with nothing ticked.
        selected.addAll(Arrays.asList(PreferenceManager.getDefaultSharedPreferences(this).getString("pref_show_badge_app", "").split(";")));
        selected.remove("");
        List<ResolveInfo> infos = pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
        ArrayList<String> labels = new ArrayList<>();
        // Sorted by label, ignoring case, before the duplicate check, so a package with several
        // launcher activities appears once, under the label that comes first in that order.
        Collections.sort(infos, (a, b) -> String.valueOf(a.loadLabel(pm)).compareToIgnoreCase(String.valueOf(b.loadLabel(pm))));
        for (ResolveInfo info : infos) {
            if (!packages.contains(info.activityInfo.packageName)) {
                packages.add(info.activityInfo.packageName);
                labels.add(String.valueOf(info.loadLabel(pm)));
            }
        }
        ListView list = findViewById(R.id.more_apps_count_list);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, labels));
        for (int i = 0; i < packages.size(); i++) {
            list.setItemChecked(i, selected.contains(packages.get(i)));
        }
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (list.isItemChecked(position)) {
                selected.add(packages.get(position));
            } else {
                selected.remove(packages.get(position));
            }
            StringBuilder sb = new StringBuilder();
            // Rebuilt in list order, not tick order: ticking b and then a from [a, b] stores a;b;.
            // Stored names of packages no longer installed are not in packages, so they drop out
            // on the first tap.
            for (String p : packages) {
                if (selected.contains(p)) {
                    sb.append(p).append(";");
                }
            }
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("pref_show_badge_app", sb.toString()).apply();
        });
        findViewById(R.id.more_apps_count_done).setOnClickListener(new ClickDispatcher(this, 16));
    }
}
