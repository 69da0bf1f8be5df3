package com.norlatra.launcher;

/**
 * A drawer group as stored in the groups string: id, name, whether it has apps (1) and whether
 * its apps stay on the "APPS" page too (1). The built-in "APPS" group is not editable.
 */
public class AppGroup {
    public final String id;
    public final String name;
    public final int hasApps;
    public final int keepApps;
    public final boolean editable;

    public AppGroup(String id, String name, int hasApps, int keepApps, boolean editable) {
        this.id = id;
        this.name = name;
        this.hasApps = hasApps;
        this.keepApps = keepApps;
        this.editable = editable;
    }
}
