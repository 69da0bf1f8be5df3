package componentkey;

import android.content.ComponentName;
import android.os.UserHandle;

import java.util.Arrays;

public final class ComponentKey2 {
    public final ComponentName component;
    public final int hash;
    public final UserHandle user;

    public ComponentKey2(ComponentName componentName, UserHandle userHandle) {
        if (componentName == null || userHandle == null) {
            throw null;
        }
        this.component = componentName;
        this.user = userHandle;
        this.hash = Arrays.hashCode(new Object[]{componentName, userHandle});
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
