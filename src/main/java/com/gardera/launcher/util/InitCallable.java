package com.gardera.launcher.util;

import android.content.Context;

import java.util.concurrent.Callable;

import app.lru.MultiTypeHolder;

/**
 * Makes a holder's object on the main thread for a caller on another thread. kind 1: the
 * holder's get(context).
 */
public final class InitCallable implements Callable<Object> {
    public final MultiTypeHolder holder;
    public final Context context;
    public final int kind;

    public InitCallable(MultiTypeHolder holder, Context context, int kind) {
        this.holder = holder;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public Object call() {
        return holder.get(context);
    }
}
