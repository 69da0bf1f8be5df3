/*
 * Immutable resource id holder; the no-argument constructor uses a fixed built-in id.
 */
package com.norlatra.launcher;

public final class IconResource {
    public final int resourceId;

    public IconResource() {
        this.resourceId = 2131231479;
    }

    public IconResource(int i) {
        this.resourceId = i;
    }
}
