/*
 * Rebuilds IconListPreference.SavedState objects from a Parcel. The parcel constructor reads
 * first, then one trailing string becomes value, so the writer must keep that exact order.
 */
package com.norlatra.launcher.setting.sub;

import android.os.Parcel;
import android.os.Parcelable;

public final class IconListSavedStateCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new IconListPreference.SavedState[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        IconListPreference.SavedState state = new IconListPreference.SavedState(parcel);
        state.value = parcel.readString();
        return state;
    }
}
