package compat;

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
}
