/*
 * Keeps one check time per package in the shared game box database, reached through a lazily made
 * singleton; saving again replaces the earlier time.
 */
package com.ralrobex.spaceplus.gamebox.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralrobex.spaceplus.gamebox.db.GameBoxDatabase;

/**
 * When the server last answered for a package.
 */
public class GameCheckTimeDao {
    /**
     * volatile so the double-checked creation in getInstance hands other threads a fully built
     * DAO.
     */
    private static volatile GameCheckTimeDao instance;
    private final GameBoxDatabase database;

    private GameCheckTimeDao(Context context) {
        // Shares the one database helper with GameInfoDao, so both use the same open file.
        database = GameBoxDatabase.getInstance(context);
    }

    public static GameCheckTimeDao getInstance(Context context) {
        if (instance == null) {
            synchronized (GameCheckTimeDao.class) {
                if (instance == null) {
                    instance = new GameCheckTimeDao(context);
                }
            }
        }
        return instance;
    }

    /**
     * 0 when the package was never checked.
     */
    public long getLastCheckTime(String packageName) {
        Cursor cursor = database.getReadableDatabase().rawQuery(
                "SELECT time FROM " + GameBoxDatabase.TABLE_CHECK_TIME + " WHERE package = ?", new String[]{packageName});
        try {
            // The time is in milliseconds since the epoch, as saveCheckTime writes it.
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            // Closed in finally so a failed read does not leave the cursor open.
            cursor.close();
        }
    }

    public void saveCheckTime(String packageName) {
        ContentValues values = new ContentValues();
        values.put("package", packageName);
        values.put("time", System.currentTimeMillis());
        // package is the primary key, so CONFLICT_REPLACE overwrites any earlier row: at most one
        // time per package, the newest.
        database.getWritableDatabase().insertWithOnConflict(GameBoxDatabase.TABLE_CHECK_TIME, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }
}
