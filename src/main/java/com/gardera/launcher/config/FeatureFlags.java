package com.gardera.launcher.config;

/** Switches of launcher features that may change while running. */
public final class FeatureFlags {
    /** Popups draw a blurred translucent background instead of a plain one. */
    public static boolean ENABLE_BLUR_BACKGROUND = true;

    private FeatureFlags() {
    }
}
