/*
 * Replaces the list preference's dialog with a Material dialog around a ListView whose adapter is
 * given this preference and type 0. Tapping a row offers that row's entry value to the change
 * listener. If the listener accepts it, the value is stored and the row's entry becomes the
 * summary. Only the current value is saved across recreation.
 */
package com.solririo.preferencelib.preferences;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.foldlauncher.launcher.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * A list preference whose rows show a title, a summary and an icon (MultiTypeListAdapter type 0).
 */
public class SummaryListMDPreference extends ListPreference {
    public CharSequence[] entries;
    public CharSequence[] summaries;
    public Drawable[] entryIcons;
    /**
     * -1 means no entry matches the value, since findIndexOfValue gives -1 for a value it can't
     * find.
     */
    public int selectedIndex = -1;
    public Context context;
    public int itemLayout = R.layout.summary_list_item;
    public boolean centerIcon;

    public SummaryListMDPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        entries = getEntries();
    }

    @Override
    protected void onClick() {
        // Reread on each open, so entries set after construction show up.
        entries = getEntries();
        selectedIndex = findIndexOfValue(getValue());
        ListView list = new ListView(context);
        list.setAdapter(new MultiTypeListAdapter(this, 0));
        AlertDialog dialog = new MaterialAlertDialogBuilder(context).setTitle(getTitle()).setView(list).create();
        list.setOnItemClickListener((parent, view, position, id) -> {
            String value = getEntryValues()[position].toString();
            // A listener that returns false vetoes the change, and the dialog closes anyway.
            if (callChangeListener(value)) {
                selectedIndex = position;
                setValue(value);
                // Shows the chosen entry's label as the summary, not the value that was stored.
                setSummary(entries[position]);
            }
            dialog.dismiss();
        });
        dialog.show();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.value = getValue();
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        super.onRestoreInstanceState(((SavedState) state).getSuperState());
        // setValue restores the saved value and also persists it.
        setValue(((SavedState) state).value);
    }

    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator CREATOR = new SummaryListSavedStateCreator();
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
