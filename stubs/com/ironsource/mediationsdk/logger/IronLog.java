// Stand-in for IronSource mediation SDK's IronLog.
package com.ironsource.mediationsdk.logger;

import android.util.Log;

public enum IronLog {
    INTERNAL, CALLBACK, ADAPTER_API, API, NATIVE;

    public void verbose(String message) {
        Log.v("IronSource", name() + ": " + message);
    }
}
