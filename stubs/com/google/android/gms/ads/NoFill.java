// Part of the Google Mobile Ads stand-in: posts the no-fill failure on the main thread, as every stand-in load ends.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class NoFill {
    public static void post(Runnable failure) {
        new Handler(Looper.getMainLooper()).post(failure);
    }
}
