/*
 * Immutable key made of a component name and a user handle, usable in hashed collections and in
 * parcels. Both parts are required, the hash is taken once from them in the constructor, and the
 * parcel constructor reads them in the order writeToParcel writes them: component, then user.
 */
package componentkey;

import android.content.ComponentName;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.UserHandle;

import app.parcel.TypedParcelCreator;

import java.util.Arrays;

public final class ComponentKey2 implements Parcelable {
    // Parcelable, so lists of keys travel in intents ("intent_key_apps").
    public static final Parcelable.Creator CREATOR = new TypedParcelCreator(17);

    public final ComponentName component;
    public final int hash;
    public final UserHandle user;

    public ComponentKey2(ComponentName componentName, UserHandle userHandle) {
        // throw null raises NullPointerException, so a key never holds a null part and equals and
        // hashCode need no null checks.
        if (componentName == null || userHandle == null) {
            throw null;
        }
        this.component = componentName;
        this.user = userHandle;
        // Cached because both parts are final; keys with equal parts hash alike, as equals
        // requires.
        this.hash = Arrays.hashCode(new Object[]{componentName, userHandle});
    }

    public ComponentKey2(Parcel source) {
        this(ComponentName.readFromParcel(source), UserHandle.readFromParcel(source));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ComponentName.writeToParcel(component, dest);
        UserHandle.writeToParcel(user, dest);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        ComponentKey2 componentKey = (ComponentKey2) obj;
        return componentKey.component.equals(this.component) && componentKey.user.equals(this.user);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.hash;
    }

    @Override // java.lang.Object
    public final String toString() {
        return this.component.flattenToString() + "#" + this.user.hashCode();
    }
}
