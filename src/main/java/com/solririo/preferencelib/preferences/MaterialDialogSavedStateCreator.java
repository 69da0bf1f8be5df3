/*
 * Rebuilds MaterialDialogMDPreference.SavedState from a Parcel. The SavedState constructor
 * receives the parcel first, then an int flag and the dialog Bundle are read, in the order they
 * were written.
 */
package com.solririo.preferencelib.preferences;

import android.os.Parcel;
import android.os.Parcelable;

public final class MaterialDialogSavedStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        MaterialDialogMDPreference.SavedState savedState = new MaterialDialogMDPreference.SavedState(parcel);
        // Only 1 means the dialog was showing; any other int gives false.
        savedState.isDialogShowing = parcel.readInt() == 1;
        savedState.dialogBundle = parcel.readBundle();
        return savedState;
    }

    @Override
    public final Object[] newArray(int i) {
        return new MaterialDialogMDPreference.SavedState[i];
    }
}
