/*
 * Rebuilds IconListPreference2.SavedState objects from a Parcel. The SavedState parcel constructor
 * reads first, then one string is read into value, so the writer must put that string at the same
 * point.
 */
package com.norlatra.launcher.setting.sub;

import android.os.Parcel;
import android.os.Parcelable;

public final class IconListPreference2SavedStateCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new IconListPreference2.SavedState[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        IconListPreference2.SavedState state = new IconListPreference2.SavedState(parcel);
        state.value = parcel.readString();
        return state;
    }
}
