/*
 * Lazily parses a game-box control bean from JSON stored under one key in the private "share"
 * preferences file and keeps it in memory for the life of the process. getInstance yields the
 * single instance, getPrefs supplies the preferences file, and getGameBoxConfig parses once and
 * never returns null.
 */
package com.ralrobex.spaceplus.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralrobex.spaceplus.main.pref.BasePrefs;
import com.ralrobex.spaceplus.setting.control.bean.CloudControlGameBoxBean;
import com.google.gson.Gson;
import com.tcl.mig.commonframework.base.BaseApplication;

public class GameBoxControlCache extends BasePrefs {
    private static final String TAG = GameBoxControlCache.class.getSimpleName();
    private static GameBoxControlCache sInstance = null;
    private SharedPreferences prefs;
    private CloudControlGameBoxBean gameBox;

    private GameBoxControlCache() {
    }

    /**
     * Creation is guarded by a lock on the class, so concurrent first calls build one instance.
     */
    public static GameBoxControlCache getInstance() {
        if (sInstance == null) {
            synchronized (GameBoxControlCache.class) {
                if (sInstance == null) {
                    sInstance = new GameBoxControlCache();
                }
            }
        }
        return sInstance;
    }




    @Override
    public SharedPreferences getPrefs() {
        // Opened on first use from the application context and reused afterwards.
        if (prefs == null)
            prefs = BaseApplication.getContext().getSharedPreferences("share", Context.MODE_PRIVATE);
        return prefs;
    }
    public CloudControlGameBoxBean getGameBoxConfig() {
        // Once parsed or defaulted, the bean stays cached, so later changes to the stored JSON are
        // not seen through this instance.
        if (gameBox==null){
            try {
                String json = getString("cloud_common_control_game_box",null);
                if (!TextUtils.isEmpty(json)){
                    Gson gson = new Gson();
                    gameBox = gson.fromJson(json, CloudControlGameBoxBean.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Missing, empty or unparsable JSON falls back to a default bean that is cached too, so
        // callers need no null check.
        if (gameBox == null){
            gameBox = new CloudControlGameBoxBean();
        }
        return gameBox;
    }

}
