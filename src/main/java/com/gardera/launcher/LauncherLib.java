package com.gardera.launcher;

import android.content.res.Resources;
import android.graphics.Rect;

import com.norlatra.launcher.DeviceProfile;
import com.norlatra.launcher.DragLayer;

/**
 * What popups and floating views need of the launcher activity: its layer for floating views, its
 * drag controller, its device profile and its insets.
 */
public interface LauncherLib {
    DragLayer getDragLayer();

    DragControllerLib getDragController();

    DeviceProfile getDeviceProfile();

    Resources getResources();

    /** The window insets (status and navigation bars) the launcher lays out inside. */
    Rect getInsets();
}
