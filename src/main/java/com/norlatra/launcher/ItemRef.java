package com.norlatra.launcher;

/**
 * What the model binds its items to: the Launcher implements it.
 */
public interface ItemRef {
}
