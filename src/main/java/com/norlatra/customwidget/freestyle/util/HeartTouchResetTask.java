package com.norlatra.customwidget.freestyle.util;

/**
 * Posted after ACTION_UP or ACTION_CANCEL. It re-arms the owner's down animation.
 */
class HeartTouchResetTask implements Runnable {
    final HeartTouchListener owner;

    public HeartTouchResetTask(final HeartTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        HeartTouchListener.setEnableDown(owner);
    }
}
