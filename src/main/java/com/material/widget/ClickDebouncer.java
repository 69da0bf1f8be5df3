package com.material.widget;

import android.view.View;

import app.launcher.tasks.ActionTask;

/**
 * The app's own click debouncer: a tap reaches the wrapped listener at most once per 300 ms;
 * pending is set while a tap waits (ActionTask kind 8 clears it and passes the click on).
 */
public final class ClickDebouncer implements View.OnClickListener {
    public View.OnClickListener listener;
    public boolean pending;

    public ClickDebouncer(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (pending) {
            return;
        }
        pending = true;
        view.postDelayed(new ActionTask(8, view, this), 300L);
    }
}
