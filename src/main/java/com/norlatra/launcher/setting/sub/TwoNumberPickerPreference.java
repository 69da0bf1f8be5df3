/*
 * Edits two grid counts in one dialog and keeps them in the default shared preferences under
 * rowKey and columnKey, not under the preference's own key. getRows and getColumns read them with
 * 5 and 4 as defaults. The dialog's pickers are limited to the range min through max, and
 * setValues writes both counts together and updates the summary. rowKey and columnKey must be set
 * before any of these run.
 */
package com.norlatra.launcher.setting.sub;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.NumberPicker;

import com.foldlauncher.launcher.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Rows x columns picked with two NumberPickers; the numbers are stored as ints under rowKey and
 * columnKey (set by the page), the summary shows "rows x columns".
 */
public class TwoNumberPickerPreference extends Preference {
    public String rowKey;
    public String columnKey;
    public int defaultRows = 5;
    public int defaultColumns = 4;
    public int min = 2;
    public int max = 12;

    public TwoNumberPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getRows() {
        return PreferenceManager.getDefaultSharedPreferences(getContext()).getInt(rowKey, defaultRows);
    }

    public int getColumns() {
        return PreferenceManager.getDefaultSharedPreferences(getContext()).getInt(columnKey, defaultColumns);
    }

    public void setValues(int rows, int columns) {
        // One editor writes both keys, so they are applied together; apply updates memory at once
        // and writes to disk in the background.
        PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putInt(rowKey, rows).putInt(columnKey, columns).apply();
        setSummary(rows + " x " + columns);
    }

    @Override
    protected void onClick() {
        View view = View.inflate(getContext(), R.layout.preference_two_number_picker, null);
        NumberPicker rows = view.findViewById(R.id.picker_rows);
        NumberPicker columns = view.findViewById(R.id.picker_columns);
        rows.setMinValue(min);
        rows.setMaxValue(max);
        rows.setValue(getRows());
        columns.setMinValue(min);
        columns.setMaxValue(max);
        columns.setValue(getColumns());
        new MaterialAlertDialogBuilder(getContext()).setTitle(getTitle()).setView(view)
                .setPositiveButton(R.string.ok, (d, w) -> {
                    // The change listener gets both numbers as one string: rows 6 and columns 5
                    // give "6,5". Only if it accepts are they stored, and the summary becomes "6 x
                    // 5".
                    if (callChangeListener(rows.getValue() + "," + columns.getValue())) {
                        setValues(rows.getValue(), columns.getValue());
                    }
                }).setNegativeButton(R.string.cancel, null).show();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        // Uses the same "rows,columns" form, read from storage rather than from open pickers.
        state.value = getRows() + "," + getColumns();
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Only the wrapped super state is passed on. The counts are read from storage whenever
        // they are needed, so the saved string is not applied.
        super.onRestoreInstanceState(state instanceof SavedState ? ((SavedState) state).getSuperState() : state);
    }

    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator CREATOR = new TwoNumberPickerSavedStateCreator();
        public String value;

        public SavedState(Parcel parcel) {
            super(parcel);
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(value);
        }
    }
}
