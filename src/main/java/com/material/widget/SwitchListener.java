package com.material.widget;

/**
 * Told when a Switch is turned on or off (IconStore passes it to a preference).
 */
public interface SwitchListener {
    void onSwitchChanged(Switch view, boolean checked);
}
