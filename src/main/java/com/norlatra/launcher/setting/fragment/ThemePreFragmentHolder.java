/*
 * Wraps a single ThemePreFragment reference, set once at construction and never reassigned.
 */
package com.norlatra.launcher.setting.fragment;

public final class ThemePreFragmentHolder {
    public final ThemePreFragment fragment;

    public ThemePreFragmentHolder(ThemePreFragment fragment) {
        this.fragment = fragment;
    }
}
