// Stand-in for IronSource mediation SDK's ContextProvider: holds no context here.
package com.ironsource.environment;

import android.content.Context;

public final class ContextProvider {
    private static final ContextProvider INSTANCE = new ContextProvider();
    private Context applicationContext;

    public static ContextProvider getInstance() {
        return INSTANCE;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
