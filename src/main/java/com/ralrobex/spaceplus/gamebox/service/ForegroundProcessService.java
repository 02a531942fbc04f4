/*
 * Reacts to game start and stop intents carrying a package name, but only when the game box is
 * enabled and the package is a known game. On start it counts today's launches and may show a
 * boost toast, throttled to one per ten seconds and bounded by cloud-configured daily limits. On
 * stop it may show a finish dialog unless a toast was clicked today. Thresholds come from the
 * cached cloud config, and counts come from DailyCounter keyed by event name.
 */
package com.ralrobex.spaceplus.gamebox.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.ralrobex.spaceplus.GameBoxManager;
import com.ralrobex.spaceplus.base.utils.DebugConfig;
import com.ralrobex.spaceplus.base.utils.analytics.bean.FBPageEvent;
import com.ralrobex.spaceplus.gamebox.BoostToast;
import com.ralrobex.spaceplus.gamebox.DailyCounter;
import com.ralrobex.spaceplus.gamebox.GameBoxPrefs;
import com.ralrobex.spaceplus.gamebox.ui.activity.GameFinishDialog;
import com.ralrobex.spaceplus.setting.control.bean.CloudControlGameBoxBean;
import com.ralrobex.spaceplus.util.GameBoxControlCache;
import com.tcl.mig.commonframework.base.BaseApplication;

public class ForegroundProcessService extends Service {
	/**
	 * Time of the last toast in epoch millis, held only by this service instance; because it
	 * starts at 0, the first ten-second check always passes.
	 */
	long lastToastTime = 0;

	/**
	 * Started only through startService; binding returns no binder.
	 */
	@Override public IBinder onBind(Intent intent) {
		return null;
	}

	@Override public int onStartCommand(final Intent intent, int flags, int startId) {
		if (!GameBoxPrefs.getInstance(getApplicationContext()).isEnabled()) {
			return super.onStartCommand(intent, flags, startId);
		}
		if (DebugConfig.isDebug()) {
			Log.e("Foreground", "onStartCommand: " + intent);
		}
		if (DebugConfig.isDebug()) {
			Log.e("Foreground", "onHandleIntent: " + intent);
		}

		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		String packageName = intent.getStringExtra("pkg");

		if (TextUtils.isEmpty(packageName)) {
			return super.onStartCommand(intent, flags, startId);
		}
		boolean contains = GameBoxManager.getInstance().containsGame(packageName);
		if (!contains) {
			return super.onStartCommand(intent, flags, startId);
		}

		CloudControlGameBoxBean gameBoxConfig = GameBoxControlCache.getInstance().getGameBoxConfig();

		switch (intent.getAction()) {
			case "action_start":
				FBPageEvent.reportPV("", "d010");
				boolean firstUse = GameBoxPrefs.getInstance(BaseApplication.getContext()).isFirstUse();
				if (!firstUse) {
					return super.onStartCommand(intent, flags, startId);
				}
				long currentTimeMillis = System.currentTimeMillis();
				// Ten-second throttle: a start 8,000 ms after the last toast is ignored and is not
				// counted as a launch.
				boolean toastShownRecently = currentTimeMillis - lastToastTime < 10000;
				if (toastShownRecently) {
					return super.onStartCommand(intent, flags, startId);
				} else {
					// The launch is counted before the threshold test, so the count includes this
					// start.
					DailyCounter.getInstance().increment("game_show");
					long gameCount = DailyCounter.getInstance().getDailyCount("game_show");
					if (DebugConfig.isDebug()) {
						Log.e("GameBox", "今天打开游戏的次数 : " + gameCount);
					}
					long toastCount = DailyCounter.getInstance().getDailyCount("toast_show");
					if (DebugConfig.isDebug()) {
						Log.e("GameBox", "今天Toast的次数 : " + toastCount);
					}

					int toast_times_one_day = gameBoxConfig.guide.toast_times_one_day;
					int toast_show_on_times = gameBoxConfig.guide.toast_show_on_times;
					// A toast is shown when today's launches exceed the trigger count and toasts
					// are still under the daily cap; for example, toast_show_on_times 2 first
					// allows a toast on the third counted launch.
					if (gameCount > toast_show_on_times && toastCount < toast_times_one_day) {
						lastToastTime = System.currentTimeMillis();
						new BoostToast(BaseApplication.getContext()).show(packageName);
					}
				}
				break;
			case "action_stop":
				long clickCounts = DailyCounter.getInstance().getDailyCount("toast_click");
				if (clickCounts > 0) {
					//今天点击过toast之后，dialog放弃显示
					return super.onStartCommand(intent, flags, startId);
				} else {
					long gameCount = DailyCounter.getInstance().getDailyCount("game_show");
					if (DebugConfig.isDebug()) {
						Log.e("GameBox", "今天打开游戏的次数 : " + gameCount);
					}
					long dialogCount = DailyCounter.getInstance().getDailyCount("dialog_show");
					if (DebugConfig.isDebug()) {
						Log.e("GameBox", "今天dialog的次数 : " + dialogCount);
					}

					int dialog_times_one_day = gameBoxConfig.guide.dialog_times_one_day;
					int dialog_show_on_times = gameBoxConfig.guide.dialog_show_on_times;
					// Same rule as the toast, using the dialog trigger count and the dialog daily
					// cap.
					if (gameCount > dialog_show_on_times && dialogCount < dialog_times_one_day) {
						GameFinishDialog.show(BaseApplication.getContext());
					}

				}
				break;
		}

		return super.onStartCommand(intent, flags, startId);
	}
}
