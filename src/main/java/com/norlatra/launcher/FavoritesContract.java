/*
 * Builds the content URIs for the launcher's favorites data, picking the table name once at class
 * load from LauncherApplication.desktopMode.
 */
package com.norlatra.launcher;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class FavoritesContract implements BaseColumns {
    public static final String tableName = LauncherApplication.desktopMode
            ? "desktop_favorites"
            : "favorites";

    public static final Uri contentUri = Uri.parse("content://com.norlatra.launcher.settings/" + tableName + "?notify=true");
    /**
     * Unlike contentUri, this URI and getItemUri take their table name from
     * LauncherProvider.tableName and turn notification off.
     */
    public static final Uri contentUriNoNotify = Uri.parse("content://com.norlatra.launcher.settings/" + LauncherProvider.tableName + "?notify=false");

    public static Uri getItemUri(long j) {
        // The id is appended as a path segment before the query.
        return Uri.parse("content://com.norlatra.launcher.settings/" + LauncherProvider.tableName + "/" + j + "?notify=false");
    }
}
