/*
 * Empty marker interface; it declares no members and adds no behaviour.
 */
package com.norlatra.launcher;

public interface LauncherMarker {
}
