package schedule;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

/**
 * Calendar provider queries with the selection, its arguments and the sort order in a Bundle.
 */
public class CalendarQueries {
    /** The cursor, or null when the provider is missing or the calendar permission is not granted. */
    public static Cursor query(ContentResolver resolver, Uri uri, String[] projection, Bundle queryArgs) {
        try {
            return resolver.query(uri, projection, queryArgs, null);
        } catch (Exception e) {
            return null;
        }
    }
}
