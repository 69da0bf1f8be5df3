package com.gardera.launcher;

import android.content.res.Resources;

import com.norlatra.launcher.DeviceProfile;
import com.norlatra.launcher.DragLayer;

/**
 * What popups and floating views need of the launcher activity: its layer for floating views, its
 * drag controller and its device profile.
 */
public interface LauncherLib {
    DragLayer getDragLayer();

    DragControllerLib getDragController();

    DeviceProfile getDeviceProfile();

    Resources getResources();
}
