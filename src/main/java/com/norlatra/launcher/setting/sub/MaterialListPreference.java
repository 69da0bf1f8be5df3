/*
 * ListPreference shown as a custom-list dialog: a row tap picks and stores the value at once and
 * closes the dialog. Every stored value also refreshes the summary.
 */
package com.norlatra.launcher.setting.sub;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.foldlauncher.launcher.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * A ListPreference shown as a material single-choice dialog (MaterialListAdapter rows); the
 * summary shows the chosen entry.
 */
public class MaterialListPreference extends android.preference.ListPreference {
    public static final int NO_VALUE = 0;
    public int selectedIndex = -1;

    public MaterialListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        // getEntry is null when the value matches no entry value, and the summary then keeps its
        // previous text.
        CharSequence entry = getEntry();
        if (entry != null) {
            setSummary(entry);
        }
    }

    @Override
    protected void onClick() {
        // This is -1 when the current value is not among the entry values; it is passed to the row
        // adapter.
        selectedIndex = findIndexOfValue(getValue());
        ListView list = new ListView(getContext());
        list.setAdapter(new MaterialListAdapter(this, selectedIndex));
        AlertDialog dialog = new MaterialAlertDialogBuilder(getContext()).setTitle(getTitle()).setView(list)
                .setNegativeButton(R.string.cancel, null).create();
        list.setOnItemClickListener((parent, view, position, id) -> {
            selectedIndex = position;
            String value = getEntryValues()[position].toString();
            if (callChangeListener(value)) {
                setValue(value);
            }
            // Closes the dialog even when the change listener refuses the value.
            dialog.dismiss();
        });
        dialog.show();
    }
}
