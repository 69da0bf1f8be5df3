package com.gardera.launcher;

import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Overrides applied to the configuration an activity starts with (BaseActivity, when
 * LauncherFlags.overrideConfiguration is set): the screen keeps the device's own density, so a
 * changed display size setting does not change the home screen's grid.
 */
public final class ConfigurationHelper {
    private ConfigurationHelper() {
    }

    public static void applyOverrides(Configuration configuration) {
        configuration.densityDpi = DisplayMetrics.DENSITY_DEVICE_STABLE;
    }
}
