package com.liblauncher.compat;

import android.content.ComponentName;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.UserHandle;

import app.parcel.TypedParcelCreator;

/**
 * An app's component and user, handed between activities in "intent_key_apps" lists
 * (LauncherPrefs.setSideBarFavoriteApps stores them).
 */
public final class ComponentKey implements Parcelable {
    public static final Parcelable.Creator CREATOR = new TypedParcelCreator(17);

    public final ComponentName componentName;
    public final UserHandle user;

    public ComponentKey(ComponentName componentName, UserHandle user) {
        this.componentName = componentName;
        this.user = user;
    }

    public ComponentKey(Parcel source) {
        this.componentName = ComponentName.readFromParcel(source);
        this.user = UserHandle.readFromParcel(source);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ComponentName.writeToParcel(componentName, dest);
        UserHandle.writeToParcel(user, dest);
    }
}
