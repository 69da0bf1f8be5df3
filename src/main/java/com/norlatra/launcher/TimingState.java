/*
 * Plain holder of timing data: sample arrays, a count, and start, end, total and elapsed
 * milliseconds.
 */
package com.norlatra.launcher;

public final class TimingState {

    public long[] samples;
    public long[] sampleTimes;
    public long endMillis;
    public int count;
    public long startMillis;
    public long totalMillis;
    public long elapsedMillis;
}
