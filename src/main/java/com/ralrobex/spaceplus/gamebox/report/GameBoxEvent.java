/*
 * A "GameBox" event whose string fields are written into a Bundle by toBundle, with firstUse
 * stored under "first". report() fills one event and sends it through EventReporter. Fields left
 * null are removed by EventReporter before logging, so they never reach the logger.
 */
package com.ralrobex.spaceplus.gamebox.report;

import android.os.Bundle;
import android.util.Log;

import com.ralrobex.spaceplus.base.utils.DebugConfig;
import com.google.gson.Gson;

public class GameBoxEvent extends Event{
    public String eventName = "GameBox";
    //入口
    public String entry;
    //事件
    public String action;
    //打开个数
    public String open;
    //时间
    public String time;
    //内容
    public String content;
    //数量
    public String number;
    //是否第一次使用游戏盒
    public String firstUse;
    //扩展使用
    public String extra;

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("eventname", eventName);
        bundle.putString("entry", entry);
        bundle.putString("action", action);
        bundle.putString("open", open);
        bundle.putString("time", time);
        bundle.putString("content", content);
        bundle.putString("number", number);
        bundle.putString("first", firstUse);
        return bundle;
    }

    /**
     * time is always "1". number is kept only for actions "7" and "8". Example: action "7" with
     * number "5" sends number=5, while action "3" drops it.
     */
    public static void report(String entry,String action,String firstUse,String number,String extra){
        GameBoxEvent event = new GameBoxEvent();
        event.entry = entry;
        event.action = action;
        event.time = "1";
        event.firstUse = firstUse;
        if ("7".equals(action)||"8".equals(action)){
            event.number = number;
        }
        event.extra = extra;
        if (DebugConfig.isDebug()){
            // The debug log serializes every field, including extra, which toBundle does not copy
            // into the Bundle.
            Log.e("GameBoxEvent",new Gson().toJson(event));
        }
        EventReporter.getInstance().log(event);
    }
}
