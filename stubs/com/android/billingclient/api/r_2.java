// Stand-in for Play Billing's async store call (obfuscated r_2; op 0 product details, op 3 acknowledge). No store runs it here.
package com.android.billingclient.api;

import java.util.concurrent.Callable;

public final class r_2 implements Callable<Object> {
    public final a_2 client;
    public final Object params;
    public final Object listener;
    public final int op;

    public r_2(a_2 client, Object params, Object listener, int op) {
        this.client = client;
        this.params = params;
        this.listener = listener;
        this.op = op;
    }

    @Override
    public Object call() {
        return null;
    }
}
