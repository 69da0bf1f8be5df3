/*
 * Declares a float property labelled "test" whose setter and getter both cast their target to
 * NotificationContainer, so any other object throws ClassCastException.
 */
package com.norlatra.launcher;

import android.util.FloatProperty;

import com.gardera.launcher.notification.NotificationContainer;

public final class NotificationContainerProperty extends FloatProperty {
    public NotificationContainerProperty() {
        super("test");
    }

    @Override
    public final void setValue(Object obj, float value) {
        NotificationContainer container = (NotificationContainer) obj;
    }

    @Override
    public final Object get(Object obj) {
        NotificationContainer notificationContainer = (NotificationContainer) obj;
        return null;
    }
}
