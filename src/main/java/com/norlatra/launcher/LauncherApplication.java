package com.norlatra.launcher;

import android.app.Application;
import android.content.Context;

/**
 * The launcher's process: holds the application context for code that has none at hand.
 */
public class LauncherApplication extends Application {
    /**
     * The items are kept in their own "desktop_favorites" table in desktop mode.
     */
    public static boolean desktopMode = false;
    /**
     * A home screen without the app drawer: every app sits on the pages.
     */
    public static boolean disableAllApps = false;
    public static Context instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
