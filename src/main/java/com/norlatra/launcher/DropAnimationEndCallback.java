package com.norlatra.launcher;

/**
 * Runs when a drag view that was still in pre-drag mode has flown back to where the touch started.
 * The drag layer removes the view itself, and there is no original icon to show again, so nothing
 * is left to do.
 */
public final class DropAnimationEndCallback implements Runnable {

    @Override
    public final void run() {
    }
}
