// Stand-in for Play Billing's async SkuDetails query (obfuscated q_2). No store runs it here.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class q_2 implements Callable<Object> {
    public final a_2 client;
    public final String type;
    public final ArrayList skus;
    public final Object listener;

    public q_2(a_2 client, String type, ArrayList skus, Object listener) {
        this.client = client;
        this.type = type;
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public Object call() {
        return null;
    }
}
