/*
 * Saves the preference's state together with its dialog's own state while the dialog is up, and
 * reopens the dialog from that state on restore. When no dialog is showing, only the parent's
 * state is saved, so restoring takes the plain path.
 */
package com.solririo.preferencelib.preferences;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.DialogPreference;
import android.util.AttributeSet;

/**
 * A dialog preference that keeps its dialog open across recreation (SavedState: whether it was
 * showing, and its state).
 */
public class MaterialDialogMDPreference extends DialogPreference {

    public MaterialDialogMDPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        Dialog dialog = getDialog();
        // A closed or never-built dialog adds nothing, so the parent's state is returned as it is.
        if (dialog == null || !dialog.isShowing()) {
            return superState;
        }
        SavedState state = new SavedState(superState);
        state.isDialogShowing = true;
        state.dialogBundle = dialog.onSaveInstanceState();
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Anything other than a SavedState came from the plain path and goes straight to the
        // parent.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        if (saved.isDialogShowing) {
            // Rebuilds the dialog and gives it back the view state it had when saved.
            showDialog(saved.dialogBundle);
        }
    }

    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator CREATOR = new MaterialDialogSavedStateCreator();
        public boolean isDialogShowing;
        public Bundle dialogBundle;

        public SavedState(Parcel parcel) {
            super(parcel);
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // Written as an int, then a bundle; anything reading this parcel must take them in
            // that order.
            dest.writeInt(isDialogShowing ? 1 : 0);
            dest.writeBundle(dialogBundle);
        }
    }
}
