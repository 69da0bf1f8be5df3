/*
 * The list shows the entries that onCreate adds to shortcuts. A tap returns the
 * Intent.EXTRA_SHORTCUT_* extras of the entry at the tapped position with RESULT_OK, and then
 * finishes the activity.
 */
package com.norlatra.launcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.example.search.SearchActivity;
import com.foldlauncher.launcher.R;
import com.norlatra.launcher.setting.pref.SettingsActivity;
import com.solririo.preferencelib.preferences.MultiTypeListAdapter;

import java.util.ArrayList;

/**
 * Answers a request to create a shortcut (ACTION_CREATE_SHORTCUT) with one of the launcher's own
 * screens: the list shows them; a tap returns the chosen one's intent, name and icon.
 */
public class ShortcutActivity extends Activity {
    public final ArrayList<ShortcutEntry> shortcuts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shortcuts.add(new ShortcutEntry(getString(R.string.shortcut_settings), R.drawable.l_allapps,
                new Intent(this, SettingsActivity.class)));
        shortcuts.add(new ShortcutEntry(getString(R.string.shortcut_search), R.drawable.l_allapps,
                new Intent(this, SearchActivity.class)));
        shortcuts.add(new ShortcutEntry(getString(R.string.shortcut_hide_apps), R.drawable.l_allapps,
                new Intent(this, HideAppsShowActivity.class)));
        ListView list = new ListView(this);
        list.setAdapter(new MultiTypeListAdapter(this, 2));
        // position is used directly as an index into shortcuts, so the rows must keep the order in
        // which the entries are added above.
        list.setOnItemClickListener((parent, view, position, id) -> {
            ShortcutEntry entry = shortcuts.get(position);
            Intent result = new Intent()
                    .putExtra(Intent.EXTRA_SHORTCUT_INTENT, entry.intent)
                    .putExtra(Intent.EXTRA_SHORTCUT_NAME, entry.label)
                    .putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this, entry.iconRes));
            setResult(RESULT_OK, result);
            finish();
        });
        setContentView(list);
    }
}
