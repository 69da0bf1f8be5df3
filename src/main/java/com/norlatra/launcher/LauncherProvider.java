/*
 * Stores launcher items in one SQLite database with two tables of the same shape, addressed by
 * uris whose path names a table and optionally a row id. Each call parses its uri into
 * SqlArguments, which checks the table name and turns a trailing id into an "_id = ?" selection,
 * then runs the query, insert, update or delete on DatabaseHelper's database. Inserts without an
 * _id take one from the helper's counter, which is seeded from the largest _id across both tables
 * and raised by checkId after each insert, so generated ids never reuse an existing row's id.
 * Writes notify observers of the uri unless its notify parameter says otherwise.
 */
package com.norlatra.launcher;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The favorites store: where each item of the workspace, the dock and the folders sits.
 * content://com.norlatra.launcher.settings/&lt;table&gt;[/&lt;id&gt;][?notify=true|false]
 */
public class LauncherProvider extends ContentProvider {
    public static final String AUTHORITY = "com.norlatra.launcher.settings";
    public static final String DATABASE_NAME = "launcher.db";
    public static final int DATABASE_VERSION = 1;

    /**
     * Chosen when the class loads, like FavoritesContract.tableName.
     */
    public static final String tableName = LauncherApplication.desktopMode ? "desktop_favorites" : "favorites";

    /**
     * Created in onCreate and used by every call; its counter is the single source of generated
     * ids.
     */
    public DatabaseHelper openHelper;

    @Override
    public boolean onCreate() {
        openHelper = new DatabaseHelper(getContext());
        // Keeps this instance in a static field of LauncherAppState, where other code can reach it
        // without going through a resolver.
        LauncherAppState.provider = this;
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Selection is passed as null, so where is set only by an id segment: .../favorites/7
        // gives vnd.android.cursor.item/favorites, while .../favorites gives the dir type.
        SqlArguments args = new SqlArguments(uri, null, null);
        return TextUtils.isEmpty(args.where)
                ? "vnd.android.cursor.dir/" + args.table
                : "vnd.android.cursor.item/" + args.table;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SqlArguments args = new SqlArguments(uri, selection, selectionArgs);
        SQLiteDatabase db = openHelper.getReadableDatabase();
        Cursor cursor = db.query(args.table, projection, args.where, args.args, null, null, sortOrder);
        // Registers the cursor for change notices on the request uri, so the notifyChange from a
        // later write reaches its observers.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SqlArguments args = new SqlArguments(uri, null, null);
        SQLiteDatabase db = openHelper.getWritableDatabase();
        // Fills in the caller's own ContentValues, so the generated id is visible to the caller
        // after the call.
        if (!values.containsKey("_id")) {
            values.put("_id", openHelper.generateNewItemId());
        }
        long rowId = db.insert(args.table, null, values);
        // SQLiteDatabase.insert returns -1 on failure; nothing is notified then.
        if (rowId < 0) {
            return null;
        }
        // A caller-supplied id larger than the counter raises it, so that id is never generated
        // again.
        openHelper.checkId(rowId);
        Uri result = ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), rowId);
        sendNotify(uri);
        return result;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        SqlArguments args = new SqlArguments(uri, null, null);
        SQLiteDatabase db = openHelper.getWritableDatabase();
        // All rows go in one transaction, so they are stored together or not at all.
        db.beginTransaction();
        try {
            for (ContentValues value : values) {
                if (!value.containsKey("_id")) {
                    value.put("_id", openHelper.generateNewItemId());
                }
                long rowId = db.insert(args.table, null, value);
                // Returning here skips setTransactionSuccessful, so the finally block rolls back
                // every row inserted so far and no notice is sent.
                if (rowId < 0) {
                    return 0;
                }
                openHelper.checkId(rowId);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        sendNotify(uri);
        return values.length;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SqlArguments args = new SqlArguments(uri, selection, selectionArgs);
        int count = openHelper.getWritableDatabase().delete(args.table, args.where, args.args);
        // Only a change of at least one row sends a notice.
        if (count > 0) {
            sendNotify(uri);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SqlArguments args = new SqlArguments(uri, selection, selectionArgs);
        int count = openHelper.getWritableDatabase().update(args.table, values, args.where, args.args);
        if (count > 0) {
            sendNotify(uri);
        }
        return count;
    }

    private void sendNotify(Uri uri) {
        // A missing parameter or "true" sends the notice; any other value, such as "false",
        // suppresses it.
        String notify = uri.getQueryParameter("notify");
        if (notify == null || "true".equals(notify)) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    /**
     * Tells the observers of the favorites (the model) that the store changed and must be read
     * again.
     */
    public static void notifyChange(Context context, boolean reload) {
        // With reload, the model is marked as not loaded before the notice; when no app state
        // instance exists, only the notice is sent.
        if (reload) {
            LauncherAppState app = LauncherAppState.getInstanceNoCreate();
            if (app != null) {
                app.model.setLoadedState(false);
            }
        }
        // The notice goes to FavoritesContract.contentUri rather than to a per-table or per-row
        // uri.
        context.getContentResolver().notifyChange(FavoritesContract.contentUri, null);
    }

    /**
     * The apps a new home screen starts with: every launchable activity, sorted by label.
     */
    public static Collection<AppInfo> getDefaultApps(Context context, IconCache iconCache) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(main, 0);
        ArrayList<AppInfo> apps = new ArrayList<>();
        for (ResolveInfo info : infos) {
            // Activities of this launcher's own package are left out.
            if (context.getPackageName().equals(info.activityInfo.packageName)) {
                continue;
            }
            apps.add(new AppInfo(info, iconCache));
        }
        final Collator collator = Collator.getInstance();
        Collections.sort(apps, new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo a, AppInfo b) {
                // Collator gives a locale-aware order of labels, and String.valueOf turns a null
                // title into "null"; equal labels fall back to the component name, so the order is
                // fixed.
                int result = collator.compare(String.valueOf(a.title), String.valueOf(b.title));
                return result != 0 ? result : a.componentName.compareTo(b.componentName);
            }
        });
        return apps;
    }

    public static class DatabaseHelper extends SQLiteOpenHelper {
        /**
         * -1 means not yet seeded; onCreate sets it to 0 for a new database and onOpen scans the
         * tables otherwise.
         */
        public long maxItemId = -1;

        public DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Both tables are created whatever the current mode, so either value of tableName
            // finds its table.
            createTable(db, "favorites");
            createTable(db, "desktop_favorites");
            // A new database is empty, so the first generated id is 1, and onOpen skips its scan
            // because the counter is no longer negative.
            maxItemId = 0;
        }

        private static void createTable(SQLiteDatabase db, String table) {
            db.execSQL("CREATE TABLE " + table + " ("
                    + "_id INTEGER PRIMARY KEY,"
                    + "title TEXT,"
                    + "intent TEXT,"
                    + "container INTEGER,"
                    + "screen INTEGER,"
                    + "cellX INTEGER,"
                    + "cellY INTEGER,"
                    + "spanX INTEGER,"
                    + "spanY INTEGER,"
                    + "itemType INTEGER,"
                    + "appWidgetId INTEGER NOT NULL DEFAULT -1,"
                    + "appWidgetProvider TEXT,"
                    + "iconType INTEGER,"
                    + "iconPackage TEXT,"
                    + "iconResource TEXT,"
                    + "icon BLOB,"
                    + "options INTEGER NOT NULL DEFAULT 0,"
                    + "profileId INTEGER DEFAULT 0"
                    + ");");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            // Scans only once per helper; afterwards the counter is kept in memory.
            if (maxItemId < 0) {
                long max = 0;
                for (String table : new String[]{"favorites", "desktop_favorites"}) {
                    // IFNULL turns an empty table's NULL maximum into 0; with 12 in favorites and
                    // 30 in desktop_favorites the counter becomes 30 and the next id is 31.
                    max = Math.max(max, DatabaseUtils.longForQuery(db, "SELECT IFNULL(MAX(_id), 0) FROM " + table, null));
                }
                maxItemId = max;
            }
        }

        /**
         * Synchronized so two concurrent inserts can't receive the same id.
         */
        public synchronized long generateNewItemId() {
            if (maxItemId < 0) {
                // Opening the database runs onCreate or onOpen, which seeds the counter before it
                // is incremented.
                getWritableDatabase();
            }
            maxItemId += 1;
            return maxItemId;
        }

        /**
         * Synchronized with generateNewItemId, so raising the counter and handing out an id don't
         * interleave.
         */
        public synchronized void checkId(long id) {
            if (id > maxItemId) {
                maxItemId = id;
            }
        }
    }

    /**
     * The table and row a uri names; an id in the path becomes "_id = ?".
     */
    static class SqlArguments {
        public final String table;
        public final String where;
        public final String[] args;

        /**
         * One segment keeps the caller's selection and arguments; two segments replace them with a
         * match on the id in the second segment.
         */
        SqlArguments(Uri uri, String where, String[] args) {
            List<String> segments = uri.getPathSegments();
            if (segments.size() == 1) {
                this.table = segments.get(0);
                this.where = where;
                this.args = args;
            } else if (segments.size() == 2) {
                // An id uri already fixes the row, so a caller selection alongside it is rejected.
                if (!TextUtils.isEmpty(where)) {
                    throw new UnsupportedOperationException("WHERE clause not supported: " + uri);
                }
                this.table = segments.get(0);
                this.where = "_id = ?";
                this.args = new String[]{segments.get(1)};
            } else {
                // Zero segments or three or more, such as .../favorites/7/x, are rejected.
                throw new IllegalArgumentException("Invalid URI: " + uri);
            }
            // Checked after parsing, so .../settings/foo or .../settings/foo/3 throws even though
            // its shape is valid.
            if (!"favorites".equals(table) && !"desktop_favorites".equals(table)) {
                throw new IllegalArgumentException("Unknown table: " + uri);
            }
        }
    }
}
