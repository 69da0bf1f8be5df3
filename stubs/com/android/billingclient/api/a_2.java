// Stand-in for Play Billing's BillingClientImpl (obfuscated a_2): no store service here, it never connects, has no purchases and answers unpaid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.play_billing.zzai;
import com.google.android.gms.internal.play_billing.zzga;
import com.google.android.gms.internal.play_billing.zzge;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import app.ui.task.PurchaseQueryParams;

public class a_2 {
    /**
     * Test-only: when test code sets this before a client is made, the client acts as connected
     * to a store that holds these purchases. Nothing in src/main sets it.
     */
    public static List<l_2> testPurchases;

    /** Connection state: 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public volatile int a;
    public final String b = "6.0.1";
    public final Context e;
    public v_2 h;
    public boolean n;
    public boolean t;
    public final BroadcastManager d = new BroadcastManager();
    /** The bound store service; there is none here. */
    public Object g;

    /** Holds the purchases-updated listener. */
    public static final class BroadcastManager {
        public Object c_3;
    }

    public a_2(Object pendingPurchasesParams, Context context, Object purchasesUpdatedListener) {
        this.e = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.d.c_3 = purchasesUpdatedListener;
        if (testPurchases != null) {
            this.a = 2;
            this.n = true;
        }
    }

    /** isReady */
    public boolean b() {
        return a == 2;
    }

    /** isFeatureSupported */
    public g a(String feature) {
        if (!b()) {
            return y_2.k;
        }
        return "subscriptions".equals(feature) ? y_2.j : y_2.b;
    }

    /** launchBillingFlow: there is no store to buy from. */
    public g c(Activity activity, e params) {
        return b() ? y_2.c : y_2.k;
    }

    /** queryPurchasesAsync */
    public void d(PurchaseQueryParams params, PurchasesResponseListener listener) {
        if (!b()) {
            listener.onQueryResult(y_2.k, zzai.zzk());
        } else if ("inapp".equals(params.productType)) {
            listener.onQueryResult(y_2.j, zzai.zzj(testPurchases));
        } else {
            listener.onQueryResult(y_2.j, zzai.zzk());
        }
    }

    /** executeAsync: no store service runs the call, so nothing is scheduled. */
    public Future i(Callable callable, long timeoutMs, Runnable onTimeout, Handler handler) {
        return null;
    }

    public Handler e() {
        return new Handler(Looper.getMainLooper());
    }

    /** The result for a call that could not be made. */
    public g g() {
        return (a == 0 || a == 3) ? y_2.k : y_2.l;
    }

    /** Logs a failed call; no logger is attached here. */
    public void j(zzga entry) {
    }

    /** Logs a successful call; no logger is attached here. */
    public void k(zzge entry) {
    }
}
