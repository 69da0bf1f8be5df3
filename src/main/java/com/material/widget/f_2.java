package com.material.widget;

import android.view.View;

import app.launcher.tasks.ActionTask;

/**
 * The app's own click debouncer (it only sits in this package under its obfuscated name): a tap
 * reaches the wrapped listener a at most once per 300 ms; b is set while one is pending
 * (ActionTask kind 8 clears it and passes the click on).
 */
public final class f_2 implements View.OnClickListener {
    public View.OnClickListener a;
    public boolean b;

    public f_2(View.OnClickListener listener) {
        this.a = listener;
    }

    @Override
    public void onClick(View view) {
        if (b) {
            return;
        }
        b = true;
        view.postDelayed(new ActionTask(8, view, this), 300L);
    }
}
