package com.ralrobex.spaceplus.gamebox.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The game box database: the saved apps and the time each package was last checked by the server.
 */
public class GameBoxDatabase extends SQLiteOpenHelper {
    public static final String TABLE_GAME = "game_info";
    public static final String TABLE_CHECK_TIME = "game_check_time";

    private static GameBoxDatabase instance;

    private GameBoxDatabase(Context context) {
        super(context.getApplicationContext(), "gamebox.db", null, 1);
    }

    /**
     * One helper for both DAOs, so the file is opened once.
     */
    public static synchronized GameBoxDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new GameBoxDatabase(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_GAME + " (package TEXT PRIMARY KEY, label TEXT, type INTEGER)");
        db.execSQL("CREATE TABLE " + TABLE_CHECK_TIME + " (package TEXT PRIMARY KEY, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
