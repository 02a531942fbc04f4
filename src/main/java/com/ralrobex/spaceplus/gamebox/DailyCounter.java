/*
 * Keeps per-key daily counters in the "game_box_guide" SharedPreferences file. Each key stores a
 * JSON map from a "yyyy-MM-dd" date, in the default time zone, to a count. increment() adds one to
 * today's entry. When today is absent, initCount replaces the whole map with today = 1, so earlier
 * days are dropped. getDailyCount reads only today's entry.
 */
package com.ralrobex.spaceplus.gamebox;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tcl.mig.commonframework.base.BaseApplication;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DailyCounter {
    private static DailyCounter instance;
    private DailyCounter(){}

    public static DailyCounter getInstance(){
        if(instance == null){
            synchronized (DailyCounter.class){
                if(instance == null){
                    instance = new DailyCounter();
                }
            }
        }
        return instance;
    }
    /**
     * This field initializer runs inside the private constructor, so BaseApplication's context
     * must exist before the first getInstance() call.
     */
    private SharedPreferences prefs = BaseApplication.getContext().getSharedPreferences("game_box_guide",Context.MODE_PRIVATE);

    //获取今天Count的次数
    public long getDailyCount(String key) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String date = format.format(new Date());
        long count;
        String json = prefs.getString(key,null);
        if(TextUtils.isEmpty(json)){
            // No stored JSON, unparseable JSON, or a map without today's date all read as zero.
            return 0;
        }
        try {
            Type type = new TypeToken<Map<String,Long>>(){}.getType();
            Map<String,Long> map = new Gson().fromJson(json, type);
            if(map == null){
                return 0;
            }
            if(!map.containsKey(date)){
                return 0;
            }
            count = map.get(date);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return count;
    }

    /**
     * 统计次数增加
     */
    public void increment(String key){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String date = format.format(new Date());
        String json = prefs.getString(key,null);
        if(TextUtils.isEmpty(json)){
            initCount(key);
            return;
        }
        try {
            Type type = new TypeToken<Map<String,Long>>(){}.getType();
            Map<String,Long> map = new Gson().fromJson(json, type);
            if(map == null){
                initCount(key);
                return;
            }
            if(!map.containsKey(date)){
                initCount(key);
                return;
            }

            map.put(date,map.get(date) + 1);
            // apply() writes to disk asynchronously, but the in-memory preferences update at once,
            // so an immediate getDailyCount sees the new count.
            prefs.edit().putString(key,new Gson().toJson(map)).apply();

        } catch (Exception e) {
            return;
        }

    }

    private void initCount(String key) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String date = format.format(new Date());
        Map<String,Integer> map = new HashMap<>();
        map.put(date,1);
        prefs.edit().putString(key,new Gson().toJson(map)).apply();
    }
}
