/*
 * Wraps the "game_box" SharedPreferences file with first-use and shortcut-first-use flags. It is
 * reached through a lazily built singleton. isEnabled instead reads the "game_box" gray-state
 * switch from GrayStateCache. The flags are written with commit(), so they are on disk when the
 * call returns.
 */
package com.ralrobex.spaceplus.gamebox;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrobex.spaceplus.GrayStateCache;
import com.tcl.mig.commonframework.base.BaseApplication;

public class GameBoxPrefs {
    private static volatile GameBoxPrefs instance;
    private SharedPreferences prefs;
    /**
     * The context from the first call builds the instance, and later contexts are ignored. The
     * public constructor still allows separate instances over the same file.
     */
    public static GameBoxPrefs getInstance(Context context){
        if(instance == null){
            synchronized (GameBoxPrefs.class){
                if(instance == null){
                    instance = new GameBoxPrefs(context);
                }
            }
        }
        return instance;
    }

    public GameBoxPrefs(Context context){
        prefs = context.getSharedPreferences("game_box", Context.MODE_PRIVATE);
    }

    public boolean isEnabled(){
        return GrayStateCache.isGrayEnabled(BaseApplication.getContext(),"game_box");
    }

    public void markFirstUsed(){
        // Writes only while the flag is still unset, so repeat calls cost no disk write.
        if(isFirstUse()){
            prefs.edit().putBoolean("first_used",true).commit();
        }
    }

    public boolean isFirstUse(){
        return !prefs.getBoolean("first_used", false);
    }
    public void markShortcutUsed(){
        prefs.edit().putBoolean("shortcut_first_used",true).commit();
    }

    public boolean isShortcutFirstUse(){
        return !prefs.getBoolean("shortcut_first_used", false);
    }

    public SharedPreferences getPrefs() {
        return prefs;
    }
}
