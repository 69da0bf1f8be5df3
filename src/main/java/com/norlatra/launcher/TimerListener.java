package com.norlatra.launcher;

/** Told when a DelayTimer goes off. */
public interface TimerListener {
    void scrollAndAnimate();
}
