/*
 * Broadcast receiver that starts the game box service through GameBoxManager on every broadcast it
 * receives, whatever the intent's action.
 */
package com.ralrobex.spaceplus.gamebox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrobex.spaceplus.GameBoxManager;

/**
 *
 * 收到广播后的处理类
 */

public class GameBoostReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        GameBoxManager.getInstance().startGameBoxService();
    }
}
