package compat;

import android.os.UserHandle;

import java.util.ArrayList;
import java.util.List;

/**
 * The callbacks told about apps being installed, removed or changed.
 */
public class PackageChangeMonitor {
    private final ArrayList<Object> callbacks = new ArrayList<>();

    public List<Object> getCallbacks() {
        return callbacks;
    }

    /** What a callback is told (LauncherBroadcastReceiver kind 3 calls it for each package broadcast). */
    public interface Callback {
        void onPackageAdded(String packageName, UserHandle user);

        void onPackageRemoved(String packageName, UserHandle user);

        void onPackageChanged(String packageName, UserHandle user);

        void onPackagesAvailable(String[] packageNames, UserHandle user, boolean replacing);

        void onPackagesUnavailable(String[] packageNames, UserHandle user, boolean replacing);
    }
}
