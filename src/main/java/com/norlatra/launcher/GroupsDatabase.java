package com.norlatra.launcher;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The drawer groups' apps: one row per (group id, flattened component) in groups_coms.
 */
public class GroupsDatabase extends SQLiteOpenHelper {
    public final int kind;

    public GroupsDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, int kind) {
        super(context, name, factory, version);
        this.kind = kind;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS groups_coms ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "_groupId TEXT,"
                + "_componentname TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
