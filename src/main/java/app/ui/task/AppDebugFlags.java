package app.ui.task;

/**
 * Debug switches the ad classes read; 0 means release behaviour.
 */
public final class AppDebugFlags {
    public static int DEBUG = 0;
    public static int level = 0;
}
