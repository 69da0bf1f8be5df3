package com.norlatra.customwidget.freestyle.util;

import android.content.ComponentName;

/**
 * One app placed in a free-style widget: the slot position and the app's component.
 */
public class FreeStyleAppInfo {
    private final int position;
    private final ComponentName componentName;

    public FreeStyleAppInfo(int position, ComponentName componentName) {
        this.position = position;
        this.componentName = componentName;
    }

    public int getPosition() {
        return position;
    }

    public ComponentName getComponentName() {
        return componentName;
    }
}
