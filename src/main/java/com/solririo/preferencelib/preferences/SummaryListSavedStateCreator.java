/*
 * Rebuilds SummaryListMDPreference.SavedState from a Parcel. After the SavedState constructor
 * receives the parcel, the saved value is read as a single string, so the writer must put it at
 * the same position.
 */
package com.solririo.preferencelib.preferences;

import android.os.Parcel;
import android.os.Parcelable;

public final class SummaryListSavedStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        SummaryListMDPreference.SavedState savedState = new SummaryListMDPreference.SavedState(parcel);
        savedState.value = parcel.readString();
        return savedState;
    }

    @Override
    public final Object[] newArray(int i) {
        // Creates a typed array of size i, with every slot null, for the Parcelable framework to
        // fill.
        return new SummaryListMDPreference.SavedState[i];
    }
}
