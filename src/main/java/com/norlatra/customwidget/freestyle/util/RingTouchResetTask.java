package com.norlatra.customwidget.freestyle.util;

/**
 * Posted after ACTION_UP or ACTION_CANCEL. It re-arms the owner's down animation.
 */
class RingTouchResetTask implements Runnable {
    final RingTouchListener owner;

    public RingTouchResetTask(final RingTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        RingTouchListener.setEnableDown(owner);
    }
}
