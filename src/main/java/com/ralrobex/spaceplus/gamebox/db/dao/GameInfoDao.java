/*
 * Stores, reads and edits the saved apps in the game box database. Rows are keyed by package, so
 * save either overwrites or keeps an existing row, setType changes just the type, and getAll
 * returns only rows whose type marks a game, leaving rows of type -2 in place so the package still
 * counts as known to contains.
 */
package com.ralrobex.spaceplus.gamebox.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralrobex.spaceplus.gamebox.db.GameBoxDatabase;
import com.ralrobex.spaceplus.gamebox.db.GameInfo;

import java.util.ArrayList;
import java.util.List;

public class GameInfoDao {
    /**
     * volatile so the double-checked creation in getInstance hands other threads a fully built
     * DAO.
     */
    private static volatile GameInfoDao instance;
    private final GameBoxDatabase database;

    private GameInfoDao(Context context) {
        database = GameBoxDatabase.getInstance(context);
    }

    public static GameInfoDao getInstance(Context context) {
        if (instance == null) {
            synchronized (GameInfoDao.class) {
                if (instance == null) {
                    instance = new GameInfoDao(context);
                }
            }
        }
        return instance;
    }

    /**
     * True for any saved row, whatever its type.
     */
    public boolean contains(String packageName) {
        // Selects a constant because only whether a row exists matters.
        Cursor cursor = database.getReadableDatabase().rawQuery(
                "SELECT 1 FROM " + GameBoxDatabase.TABLE_GAME + " WHERE package = ?", new String[]{packageName});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /**
     * replace false keeps a row already saved for the package.
     */
    public void save(GameInfo info, boolean replace) {
        ContentValues values = new ContentValues();
        values.put("package", info.getPackageName());
        values.put("label", info.getLabel());
        values.put("type", info.getType());
        // E.g. saving type 2 over a type 1 row with replace false leaves type 1; with true the
        // label is overwritten too, and SQLite's replace deletes and reinserts, so the row gets a
        // new rowid and moves to the end of getAll's order.
        database.getWritableDatabase().insertWithOnConflict(GameBoxDatabase.TABLE_GAME, null, values,
                replace ? SQLiteDatabase.CONFLICT_REPLACE : SQLiteDatabase.CONFLICT_IGNORE);
    }

    /**
     * The saved games (types 1, 2 and 3), in the order they were saved.
     */
    public List<GameInfo> getAll() {
        List<GameInfo> games = new ArrayList<>();
        // Types are bound as strings; the INTEGER column's affinity turns them into numbers for
        // the comparison, so 1, 2 and 3 match. ORDER BY rowid gives insertion order.
        Cursor cursor = database.getReadableDatabase().rawQuery("SELECT package, label, type FROM "
                + GameBoxDatabase.TABLE_GAME + " WHERE type IN (?, ?, ?) ORDER BY rowid", new String[]{"1", "2", "3"});
        try {
            while (cursor.moveToNext()) {
                games.add(new GameInfo(cursor.getString(0), cursor.getString(1), cursor.getInt(2)));
            }
        } finally {
            cursor.close();
        }
        return games;
    }

    public void delete(String packageName) {
        // Removes the row whatever its type, so contains is false afterwards.
        database.getWritableDatabase().delete(GameBoxDatabase.TABLE_GAME, "package = ?", new String[]{packageName});
    }

    public void setType(String packageName, int type) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        // Changes only the type, keeping label and rowid; nothing is inserted when the package has
        // no row.
        database.getWritableDatabase().update(GameBoxDatabase.TABLE_GAME, values, "package = ?", new String[]{packageName});
    }
}
