package com.ralrobex.spaceplus;

import com.tcl.mig.commonframework.base.BaseApplication;

/**
 * The app: registers the game box manager and sets the game scan and the game-list load going.
 */
public class GameBoxApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        GameBoxManager manager = GameBoxManager.getInstance();
        manager.registerEventBus();
        manager.startGameBoxService();
        manager.startLoadMyGameService();
    }
}
