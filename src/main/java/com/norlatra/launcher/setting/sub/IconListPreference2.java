/*
 * Subclass of IconListPreference that shows its choices in a ListView with its own adapter,
 * instead of the builder's single-choice list. It saves its state in its own SavedState subtype.
 */
package com.norlatra.launcher.setting.sub;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.foldlauncher.launcher.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Like IconListPreference, with an icon and a summary on each row (IconListPreference2Adapter)
 * and a prime badge on "isPrime" rows.
 */
public class IconListPreference2 extends IconListPreference {
    public CharSequence[] summaries;
    public Drawable[] icons;
    public boolean showPrimeBadge;

    public IconListPreference2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onClick() {
        selectedIndex = findIndexOfValue(value);
        ListView list = new ListView(getContext());
        list.setAdapter(new IconListPreference2Adapter(this, 0));
        AlertDialog dialog = new MaterialAlertDialogBuilder(getContext()).setTitle(getTitle()).setView(list)
                .setNegativeButton(R.string.cancel, null).create();
        // Set before show, since the list is created here rather than by the builder.
        list.setOnItemClickListener(new PreferenceItemClickListener(this, dialog, 1));
        dialog.show();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // superSavedState gives DialogPreference's state; calling super.onSaveInstanceState here
        // would return the parent's SavedState instead. The subtype is still an
        // IconListPreference.SavedState, so the inherited restore accepts it and reads value.
        SavedState state = new SavedState(superSavedState());
        state.value = value;
        return state;
    }

    public static class SavedState extends IconListPreference.SavedState {
        public static final Parcelable.Creator CREATOR = new IconListPreference2SavedStateCreator();

        public SavedState(Parcel parcel) {
            super(parcel);
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }
    }
}
