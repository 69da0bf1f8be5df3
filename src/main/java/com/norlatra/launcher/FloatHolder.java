/*
 * Plain mutable holder for a float array and one float.
 */
package com.norlatra.launcher;

public final class FloatHolder {
    public float[] values;
    public float value;
}
