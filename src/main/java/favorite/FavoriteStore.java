package favorite;

import android.content.ComponentName;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * App-usage store behind the sidebar favourites: how often and when each app was started from
 * there (table "favorite"). ActionRunnable 26 loads it into favorites.
 */
public final class FavoriteStore {
    private static FavoriteStore instance;

    public final SQLiteOpenHelper dbHelper;
    public final ArrayList<FavoriteItem> favorites = new ArrayList<>();
    /** Run after each reload of favorites (ActionRunnable 26); none are registered. */
    public final ArrayList<Runnable> listeners = new ArrayList<>();

    private FavoriteStore(Context context) {
        dbHelper = new SQLiteOpenHelper(context, "favorite.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE favorite (_id INTEGER PRIMARY KEY AUTOINCREMENT, componentname TEXT UNIQUE, "
                        + "package TEXT, installed INTEGER, count INTEGER DEFAULT 0, lastAccess INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized FavoriteStore getInstance(Context context) {
        if (instance == null) {
            instance = new FavoriteStore(context.getApplicationContext());
        }
        return instance;
    }

    /** Counts one start of the app from the sidebar. */
    public void recordLaunch(ComponentName name) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long now = System.currentTimeMillis();
        String flat = name.flattenToString();
        db.execSQL("INSERT OR IGNORE INTO favorite (componentname, package, installed, count, lastAccess) VALUES (?, ?, ?, 0, ?)",
                new Object[]{flat, name.getPackageName(), now, now});
        db.execSQL("UPDATE favorite SET count = count + 1, lastAccess = ? WHERE componentname = ?",
                new Object[]{now, flat});
    }
}
