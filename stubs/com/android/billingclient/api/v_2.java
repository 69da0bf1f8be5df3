// Stand-in for Play Billing's BillingServiceConnection (obfuscated v_2): reports the bind result to the state listener.
package com.android.billingclient.api;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class v_2 implements ServiceConnection {
    public final a_2 c;
    public final x_2 listener;

    public v_2(a_2 client, x_2 listener) {
        this.c = client;
        this.listener = listener;
    }

    public final void a(g result) {
        listener.onBillingResult(result);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Reports OK at once; Play Billing first checks the service's billing support.
        c.g = service;
        c.a = 2;
        a(y_2.j);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        c.g = null;
        c.a = 0;
    }
}
