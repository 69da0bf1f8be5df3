package com.norlatra.launcher;

/**
 * The maker of a main-thread object (MultiTypeHolder type 27 builds LauncherAppState with it).
 */
public interface CalendarWeekHelper {
}
