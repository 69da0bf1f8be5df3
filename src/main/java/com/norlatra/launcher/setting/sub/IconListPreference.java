/*
 * Reads entries and entryValues from the XML attributes and keeps the chosen value in the field,
 * in storage and in the summary. setValue is the single path for changes. The initial value comes
 * from storage or the XML default, and the value survives recreation through SavedState, which
 * IconListPreference2 extends.
 */
package com.norlatra.launcher.setting.sub;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.DialogPreference;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.app.AlertDialog;

import com.foldlauncher.launcher.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * A single-choice list (android:entries / android:entryValues) shown in a material dialog; a row
 * tap picks the value (PreferenceItemClickListener mode 0). The summary shows the chosen entry.
 */
public class IconListPreference extends DialogPreference {
    public static final int NO_VALUE = 0;
    public CharSequence[] entries;
    public CharSequence[] entryValues;
    public CharSequence[] primeTags;
    public boolean primeEnabled;
    public int selectedIndex = -1;
    public String value;

    public IconListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries, android.R.attr.entryValues});
        // getTextArray yields null for an attribute that is not set, so either array may be null;
        // the lookups below check for that.
        entries = a.getTextArray(0);
        entryValues = a.getTextArray(1);
        a.recycle();
    }

    /**
     * Returns the first position whose entry value equals v, comparing as strings with nulls
     * allowed, or -1 when nothing matches or there are no values.
     */
    public int findIndexOfValue(String v) {
        if (entryValues != null) {
            for (int i = 0; i < entryValues.length; i++) {
                if (TextUtils.equals(entryValues[i], v)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public void setValue(String v) {
        value = v;
        persistString(v);
        int index = findIndexOfValue(v);
        if (index >= 0 && entries != null) {
            setSummary(entries[index]);
        }
        notifyChanged();
    }

    @Override
    protected void onClick() {
        // This is -1 when value is unset or unknown, which shows the list with no row checked.
        selectedIndex = findIndexOfValue(value);
        AlertDialog dialog = new MaterialAlertDialogBuilder(getContext()).setTitle(getTitle())
                .setSingleChoiceItems(entries, selectedIndex, null)
                .setNegativeButton(R.string.cancel, null).create();
        dialog.show();
        // The builder gets no choice listener; row taps are handled by this listener on the
        // dialog's list, set once the dialog is shown.
        dialog.getListView().setOnItemClickListener(new PreferenceItemClickListener(this, dialog, 0));
    }

    /**
     * BUTTON_POSITIVE (-1) stores the entry at selectedIndex, if the change listener agrees.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // selectedIndex must be a valid entryValues position. When it is -1 because nothing was
        // found, nothing is stored.
        if (which == DialogInterface.BUTTON_POSITIVE && selectedIndex >= 0 && entryValues != null) {
            String v = entryValues[selectedIndex].toString();
            if (callChangeListener(v)) {
                setValue(v);
            }
        }
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getString(index);
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        // Example: on first use with android:defaultValue "1" and nothing stored, restoreValue is
        // false, so setValue("1") persists "1" and shows its entry. On later uses the stored
        // string is used, falling back to the current field.
        setValue(restoreValue ? getPersistedString(value) : (String) defaultValue);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(superSavedState());
        state.value = value;
        return state;
    }

    /** DialogPreference's own state, which a subclass's SavedState wraps. */
    protected final Parcelable superSavedState() {
        return super.onSaveInstanceState();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        super.onRestoreInstanceState(((SavedState) state).getSuperState());
        value = ((SavedState) state).value;
    }

    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator CREATOR = new IconListSavedStateCreator();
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
            // Written after the super state, so the parcel must be read back in that same order.
            dest.writeString(value);
        }
    }
}
