/*
 * Mutable holder grouping a text, an int value and an enabled flag; it has no logic.
 */
package com.norlatra.launcher.setting.fragment;

public final class PrefValueHolder {
    public String text;
    public int value;
    public boolean enabled;
}
