package com.norlatra.launcher;

/**
 * The target of ActionRunnable 9, which only checks its type.
 */
public final class SettingsHolder2 {
}
