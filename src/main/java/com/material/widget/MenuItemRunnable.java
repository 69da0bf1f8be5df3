package com.material.widget;

import android.view.View;

/** Shows one item of a FloatingActionMenu, fading it in (kind 0). */
public class MenuItemRunnable implements Runnable {
    public final View item;
    public final int kind;

    public MenuItemRunnable(View item, int kind) {
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void run() {
        item.setAlpha(0f);
        item.setVisibility(View.VISIBLE);
        item.animate().alpha(1f).setDuration(150L);
    }
}
