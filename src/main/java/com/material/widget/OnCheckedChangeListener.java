package com.material.widget;

/**
 * Told when a Switch's checked state changes.
 */
public interface OnCheckedChangeListener {
    void onCheckedChanged(Switch view, boolean checked);
}
