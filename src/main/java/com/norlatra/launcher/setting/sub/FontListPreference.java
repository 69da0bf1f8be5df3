/*
 * Lists the system font followed by the saved scanned fonts, and stores the font the user taps.
 * loadFonts rebuilds the list and finds the stored font by path to set the summary. It runs when
 * the preference is attached and again on each click, so fonts saved since then show up. A row tap
 * encodes the font and persists it if the change listener accepts.
 */
package com.norlatra.launcher.setting.sub;

import android.content.Context;
import android.preference.Preference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.foldlauncher.launcher.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.solririo.preferencelib.preferences.MultiTypeListAdapter;

import java.util.ArrayList;

import font.FontEntry;
import font.FontScanner;

/**
 * Picks the launcher font among the fonts found by the last scan (first row: the system font).
 * The choice is stored under the key in FontScanner.encode's form.
 */
public class FontListPreference extends Preference {
    public ArrayList fonts = new ArrayList();
    public ArrayList loadedFonts = new ArrayList();
    public int selectedIndex = -1;

    public FontListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadFonts() {
        fonts.clear();
        loadedFonts.clear();
        FontEntry system = new FontEntry();
        system.name = getContext().getString(R.string.pref_theme_font_default);
        system.path = "";
        // This is always index 0, so selectedIndex 0 and list position 0 both mean the system
        // font.
        fonts.add(system);
        fonts.addAll(FontScanner.getInstance().loadSaved(getContext()));
        String current = FontScanner.pathOf(getPersistedString(""));
        // Starts at the system row and keeps the last row whose path matches, because the loop has
        // no break. With no match, the summary names the system font.
        selectedIndex = 0;
        for (int i = 0; i < fonts.size(); i++) {
            if (TextUtils.equals(((FontEntry) fonts.get(i)).path, current)) {
                selectedIndex = i;
            }
        }
        setSummary(((FontEntry) fonts.get(selectedIndex)).name);
    }

    @Override
    protected void onAttachedToActivity() {
        super.onAttachedToActivity();
        loadFonts();
    }

    @Override
    protected void onClick() {
        loadFonts();
        ListView list = new ListView(getContext());
        list.setAdapter(new MultiTypeListAdapter(this, 3));
        AlertDialog dialog = new MaterialAlertDialogBuilder(getContext()).setTitle(getTitle()).setView(list)
                .setNegativeButton(R.string.cancel, null).create();
        list.setOnItemClickListener((parent, view, position, id) -> {
            FontEntry font = (FontEntry) fonts.get(position);
            String value = FontScanner.encode(font);
            // A refused change leaves the index, stored value and summary unchanged, but the
            // dialog still closes.
            if (callChangeListener(value)) {
                selectedIndex = position;
                persistString(value);
                setSummary(font.name);
            }
            dialog.dismiss();
        });
        dialog.show();
    }
}
