/*
 * Rebuilds TwoNumberPickerPreference.SavedState objects from a Parcel. The parcel constructor
 * reads first, then one string is read into value, so the matching write must put that string
 * last.
 */
package com.norlatra.launcher.setting.sub;

import android.os.Parcel;
import android.os.Parcelable;

public final class TwoNumberPickerSavedStateCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new TwoNumberPickerPreference.SavedState[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        TwoNumberPickerPreference.SavedState state = new TwoNumberPickerPreference.SavedState(parcel);
        state.value = parcel.readString();
        return state;
    }
}
