package com.norlatra.launcher;

import android.view.View;

/**
 * Work posted for later, chosen by kind.
 * 1: the postponed long press of PostponedAction; 10: the 3D wallpaper store loads its list;
 * 12: runs the wrapped runnable again; 4, 5, 6: a dismissed ad (Facebook interstitial, AdMob
 * full-screen ad) loads its next one.
 */
public final class DelayedRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                PostponedAction action = (PostponedAction) target;
                View view = action.view;
                if (view.getParent() != null && view.hasWindowFocus() && !action.pending && view.isPressed()) {
                    if (view.performLongClick()) {
                        view.setPressed(false);
                        action.pending = true;
                    }
                }
                return;
            }
            case 4:
                ((app.ads.FacebookInterstitial) target).preload(com.android.billingclient.api.AdManager.application);
                return;
            case 5:
            case 6:
                ((app.ads.FullScreenCallback) target).bean.preload(com.android.billingclient.api.AdManager.application);
                return;
            case 10:
                tasks.BitmapColors.start((com.evmeria.store.wallpaper3dStoreMain) target);
                return;
            case 12:
                ((Runnable) target).run();
                return;
            default:
        }
    }
}
