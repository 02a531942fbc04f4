/*
 * Process-wide holder for the game box state, fed by EventBus events once registerEventBus has
 * run. A scan service posts a count. That triggers the my-games loader, whose result event
 * replaces the held game list. All subscribers run on the main thread, so gameList is reassigned
 * there, while scanCount is volatile for readers on other threads.
 */
package com.ralrobex.spaceplus;

import com.ralrobex.spaceplus.gamebox.GameBoxPrefs;
import com.ralrobex.spaceplus.gamebox.db.GameInfo;
import com.ralrobex.spaceplus.gamebox.service.GameBoxService;
import com.ralrobex.spaceplus.gamebox.service.LoadMyGameService;
import com.ralrobex.spaceplus.screenlock.ScreenLockGameBoxEvent;
import com.tcl.mig.commonframework.base.BaseApplication;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class GameBoxManager {
	/**
	 * volatile so double-checked locking in getInstance never hands out a partly built instance.
	 */
	private static volatile GameBoxManager instance;
	public volatile int scanCount = 0;
	/**
	 * Starts as an empty list and is replaced whole, not merged, by each GameListEvent.
	 */
	private List<GameInfo> gameList = new ArrayList<GameInfo>();

	private GameBoxManager() {
	}

	public static GameBoxManager getInstance() {
		if (instance == null) {
			synchronized (GameBoxManager.class) {
				if (instance == null) {
					instance = new GameBoxManager();
				}
			}
		}
		return instance;
	}

	public void registerEventBus() {
		try {
			// The isRegistered check avoids a second registration, and any Throwable from the bus
			// is swallowed, so calling this repeatedly is harmless.
			if (!EventBus.getDefault().isRegistered(this))
				EventBus.getDefault().register(this);
		} catch (Throwable e) {
		}
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	public void startGameBoxService() {
		GameBoxService.startScanGames(BaseApplication.getContext());
	}

	public void startLoadMyGameService() {
		LoadMyGameService.startLoadGames(BaseApplication.getContext());
	}

	public List<GameInfo> getGameList() {
		// Returns the held reference itself, so callers see the same list object until the next
		// GameListEvent swaps it.
		return this.gameList;
	}

	public boolean containsGame(String packageName) {
		if (null != this.gameList) {
			for (GameInfo info : gameList) {
				if (info.getPackageName().equals(packageName)) {
					return true;
				}
			}
		}
		return false;
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onMyGameLoaded(LoadMyGameService.GameListEvent event) {
		// Could set gameList to null if the event carries none, which is why containsGame and the
		// click handler check for null.
		this.gameList = event.games;
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void gameScanFinish(GameBoxService.GameCountEvent event) {
		// The loader is started before the count is stored. Its result arrives later as a
		// GameListEvent handled by onMyGameLoaded.
		startLoadMyGameService();
		scanCount = event.count;
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onScreenLockGameBoxClick(ScreenLockGameBoxEvent event) {
		// Only the switch is read; nothing is launched from here.
		if (GameBoxPrefs.getInstance(BaseApplication.getContext()).isEnabled()) {
			if (null != gameList && gameList.size() != 0) {
			} else {
				return;
			}
		}
	}
}
