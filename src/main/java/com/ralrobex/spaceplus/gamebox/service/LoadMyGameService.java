/*
 * Loads saved games from GameInfoDao, removes those whose package is no longer installed, and
 * posts the remaining list as a GameListEvent. It takes the same GameBoxService class lock as the
 * scan, so in this process loading waits for a running scan, and any throwable is swallowed.
 */
package com.ralrobex.spaceplus.gamebox.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.ralrobex.spaceplus.gamebox.db.GameInfo;
import com.ralrobex.spaceplus.gamebox.db.dao.GameInfoDao;
import com.tcl.mig.commonframework.base.BaseApplication;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LoadMyGameService extends IntentService {
	public LoadMyGameService() {
		this("LoadMyGameService");
	}

	public LoadMyGameService(String name) {
		super(name);
	}

	public static void startLoadGames(Context context) {
		Intent intent = new Intent(context, LoadMyGameService.class);
		intent.setAction("ACTION_LOAD_GAME");
		context.startService(intent);
	}

	@Override protected void onHandleIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		switch (intent.getAction()) {
			case "ACTION_LOAD_GAME":
				synchronized (GameBoxService.class) {
					try {
						loadMyGames();
					} catch (Throwable e) {
					}
				}
				break;
		}
	}

	private void loadMyGames() {
		List<String> installedPackages = new ArrayList<>();
		boolean listed = false;

		// If listing fails, the installed list is empty or partial, so no saved game is removed.
		try {
			List<PackageInfo> packageInfos = BaseApplication.getContext().getPackageManager().getInstalledPackages(0);
			for (int i = 0; i < packageInfos.size(); i++) {
				PackageInfo info = packageInfos.get(i);
				if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
				}
				installedPackages.add(info.packageName);
			}
			listed = true;
		} catch (Throwable  e) {
		}

		List<GameInfo> loadGames = GameInfoDao.getInstance(BaseApplication.getContext()).getAll();

		// Entries are removed while iterating by index, and i-- revisits the slot; for example,
		// removing index 2 moves index 3 down to 2, which is then checked next.
		for (int i = 0; i < loadGames.size(); i++) {
			GameInfo info = loadGames.get(i);
			if (listed && !installedPackages.contains(info.getPackageName())) {
				// An uninstalled game is deleted and marked type -1 in the DAO, then dropped from
				// the list.
				GameInfoDao.getInstance(BaseApplication.getContext()).delete(info.getPackageName());
				GameInfoDao.getInstance(BaseApplication.getContext()).setType(info.getPackageName(), -1);
				loadGames.remove(info);
				i--;
			}
		}

		// The event holds the list from getAll, minus the removed entries.
		EventBus.getDefault().post(new GameListEvent(loadGames));
	}

	public class GameListEvent {
		public List<GameInfo> games;

		public GameListEvent(List<GameInfo> games) {
			this.games = games;
		}
	}
}
