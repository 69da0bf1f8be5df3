package com.norlatra.launcher;

/** Work held back until the view it needs is ready. */
public interface PendingAction {
    void perform();
}
