/*
 * Runs on the IntentService worker thread, one queued intent at a time, to classify installed user
 * apps as games and to upload package lists. A scan checks each non-system package against
 * GameInfoDao and tries GameDetector locally. Unmatched packages whose last server check is over a
 * week old go to the verify endpoint in one batch. Matches are saved with a type code (1 local, 2
 * server game, -2 server non-game), and GameCountEvent is posted after each pass that found new
 * games. Scans hold the GameBoxService class lock, which LoadMyGameService also takes.
 */
package com.ralrobex.spaceplus.gamebox.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.ralrobex.spaceplus.base.task.BaseFeedbackTask;
import com.ralrobex.spaceplus.base.utils.DebugConfig;
import com.ralrobex.spaceplus.gamebox.db.GameInfo;
import com.ralrobex.spaceplus.gamebox.db.dao.GameCheckTimeDao;
import com.ralrobex.spaceplus.gamebox.db.dao.GameInfoDao;
import com.ralrobex.spaceplus.gamebox.detect.GameDetector;
import com.google.gson.Gson;
import com.tcl.mig.commonframework.base.BaseApplication;
import com.tcl.mig.commonframework.network.RetrofitClient;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class GameBoxService extends IntentService {
	private final String logTag = "GameBoxService";

	/**
	 * Non-system packages seen in the current scan, keyed by name; cleared at each scan and used
	 * to look up labels for server results.
	 */
	private Map<String, PackageInfo> packageInfoMap = new HashMap<>();
	/**
	 * One week: 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms.
	 */
	private final long scanIntervalMillis = 7L * 24 * 60 * 60 * 1000;
	/**
	 * Used only for its host list; the first host is the base URL for both endpoints.
	 */
	private BaseFeedbackTask serverConfig = new BaseFeedbackTask() {
	};

	public GameBoxService() {
		super("GameBoxService");
	}

	private static final String ACTION_SCAN_GAME = "ACTION_SCAN_GAME";
	private static final String ACTION_ADD_PKG_TO_SERVER = "ACTION_ADD_PKG_TO_SERVER";

	/**
	 * Queues an upload of the given package names under the pkg extra.
	 */
	public static void startAddPackages(Context context, ArrayList<String> packages) {
		Intent intent = new Intent(context, GameBoxService.class);
		intent.putStringArrayListExtra("pkg", packages);
		intent.setAction(ACTION_ADD_PKG_TO_SERVER);
		context.startService(intent);
	}

	public static void startScanGames(Context context) {
		Intent intent = new Intent(context, GameBoxService.class);
		intent.setAction(ACTION_SCAN_GAME);
		context.startService(intent);
	}

	@Override protected void onHandleIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		switch (intent.getAction()) {
			case ACTION_SCAN_GAME:
				// Class-level lock, so in this process a scan never overlaps another scan or a
				// LoadMyGameService load; any throwable from the scan is swallowed.
				synchronized (GameBoxService.class) {
					try {
						scanInstalledGames();
					} catch (Throwable e) {
					}
				}
				break;
			case ACTION_ADD_PKG_TO_SERVER:
				uploadPackages(intent);
				break;
		}
	}

	private void uploadPackages(Intent intent) {

		List<String> pkgs = intent.getStringArrayListExtra("pkg");
		Retrofit retrofit = new RetrofitClient(BaseApplication.getContext(), serverConfig.getHosts()[0]).getRetrofit();
		AddPackageServer addPackageServer = retrofit.create(AddPackageServer.class);

		// Each name is followed by a comma, so [a, b] is sent as "a,b," in UTF-8 plain text.
		StringBuffer packagesBuffer = new StringBuffer();
		for (String s : pkgs) {
			packagesBuffer.append(s);
			packagesBuffer.append(",");
		}

		MediaType mediaType = MediaType.parse("text/plain; charset=UTF-8");
		RequestBody requestBody = RequestBody.create(mediaType, packagesBuffer.toString());
		Call<AddPackageServer.AddPackageResponse> call = addPackageServer.add(requestBody);

		try {
			// Blocking call on the worker thread; the response body is not used beyond the null
			// check, and failures are only printed.
			Response<AddPackageServer.AddPackageResponse> r = call.execute();
			if (r == null || r.body() == null) {
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void scanInstalledGames() {

		List<PackageInfo> packageInfos = null;
		try {
			// If listing fails or yields null, the scan ends with no changes and no event.
			packageInfos = getPackageManager().getInstalledPackages(0);
		} catch (Throwable  e) {
			return;
		}

		if (packageInfos == null) {
			return;
		}

		int count = 0;
		packageInfoMap.clear();
		int userApps = 0;
		int localGames = 0;
		boolean foundNewGame = false;
		List<String> unknownPackages = new ArrayList<>();

		long tStart = System.currentTimeMillis();
		if (DebugConfig.isDebug()) {
			Log.e(logTag, "共装App : " + (packageInfos.size()));
			Log.e(logTag, "开始匹配时间 : " + tStart);
		}

		for (int i = 0; i < packageInfos.size(); i++) {
			PackageInfo info = packageInfos.get(i);
			if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
				continue;
			}
			userApps++;
			String pkg = info.packageName;
			packageInfoMap.put(pkg, info);
			// Packages already in GameInfoDao stay in the map but skip both the local and the
			// server check.
			boolean isAdd = GameInfoDao.getInstance(BaseApplication.getContext()).contains(pkg);
			if (isAdd) {
				continue;
			}

			//本地匹配一部分
			if (GameDetector.getInstance(getApplicationContext()).isGame(pkg)) {
				if (DebugConfig.isDebug()) {
					Log.e(logTag, "isGame: " + info.applicationInfo.loadLabel(getPackageManager()).toString());
				}
				localGames++;
				count++;
				foundNewGame = true;

				GameInfo gameInfo = new GameInfo(
						info.packageName,
						info.applicationInfo.loadLabel(getPackageManager()).toString(), 1);
				GameInfoDao.getInstance(getApplicationContext()).save(gameInfo, false);
			} else {
				//查看本地匹配失败的应用是否过期
				long lastTime = GameCheckTimeDao.getInstance(this).getLastCheckTime(pkg);
				// For example, a package last checked eight days ago gives 691,200,000 ms, which
				// is above the week, so it is sent again.
				boolean expired = System.currentTimeMillis() - lastTime > scanIntervalMillis;
				if (expired) {
					unknownPackages.add(info.packageName);
				}
			}
		}

		long tLocal = System.currentTimeMillis();
		if (DebugConfig.isDebug()) {
			Log.e(logTag, "检索App : " + userApps);
			Log.e(logTag, "本地检索完成 : " + tLocal);
			Log.e(logTag, "本地检测到游戏 : " + localGames);
			Log.e(logTag, "耗时 : " + (tLocal - tStart));
		}

		// This first event lets listeners show local matches before the network wait; count keeps
		// running, so a later event carries local plus server totals.
		if (foundNewGame) {
			EventBus.getDefault().post(new GameCountEvent(count));
			foundNewGame = false;
		}

		// With no candidates no request is made, and the first event is the only one.
		if (unknownPackages.size() == 0) {
			return;
		}

		Retrofit retrofit = new RetrofitClient(BaseApplication.getContext(), serverConfig.getHosts()[0]).getRetrofit();
		VerifyGamePackageServer verifyGamePackageServer = retrofit.create(VerifyGamePackageServer.class);

		Call<VerifyGamePackageServer.VerifyGameResponse> call = verifyGamePackageServer.verify(unknownPackages);

		Map<String, String> matchResults = null;

		int serverAdd = 0;
		try {
			Response<VerifyGamePackageServer.VerifyGameResponse> r = call.execute();
			// On a non-success code nothing is saved, not even check times, so the same packages
			// are sent again on the next scan.
			if (r.isSuccessful()) {
				if (DebugConfig.isDebug()) {
					Log.e(logTag, "服务端检索耗时 : " + (System.currentTimeMillis() - tLocal));
				}
				if (r != null && r.body() != null) {
					matchResults = r.body().getMatchResult();
				}
				if (matchResults != null) {
					if (DebugConfig.isDebug()) {
						Log.e(logTag, "服务器匹配结果 : " + new Gson().toJson(matchResults));
					}
					Iterator<Map.Entry<String, String>> iterator = matchResults.entrySet().iterator();
					while (iterator.hasNext()) {
						Map.Entry<String, String> entry = iterator.next();
						// Verdict strings: 1 is a game stored as type 2 and -1 is a non-game
						// stored as type -2; any other value only records the check time, which
						// defers that package for a week.
						if ("1".equals(entry.getValue())) {
							GameInfo gameInfo = new GameInfo(
									entry.getKey(),
									packageInfoMap.get(entry.getKey()).applicationInfo.loadLabel(getPackageManager()).toString(), 2);
							GameInfoDao.getInstance(getApplicationContext()).save(gameInfo, false);

							foundNewGame = true;
							count++;
							serverAdd++;
						} else if ("-1".equals(entry.getValue())) {
							GameInfo gameInfo = new GameInfo(
									entry.getKey(),
									packageInfoMap.get(entry.getKey()).applicationInfo.loadLabel(getPackageManager()).toString(), -2);
							GameInfoDao.getInstance(getApplicationContext()).save(gameInfo, false);

						} else {
							//记录服务器最后一次请求成功的时间, 单位 毫秒
							GameCheckTimeDao.getInstance(this).saveCheckTime(entry.getKey());
						}
					}
				}
			} else {
				if (DebugConfig.isDebug()) {
					Log.e(logTag, "服务器匹配失败 code : " + r.code());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (DebugConfig.isDebug()) {
				Log.e(logTag, "服务器匹配失败: " + e.getMessage());
			}
		}
		if (DebugConfig.isDebug()) {
			Log.e(logTag, "服务端检测到游戏 : " + serverAdd);
			Log.e(logTag, "服务器匹配总耗时 : " + (System.currentTimeMillis() - tLocal));
		}
		if (foundNewGame) {
			// Second event, posted when local or server matches exist, carrying the combined
			// count.
			EventBus.getDefault().post(new GameCountEvent(count));
		}
	}

	/**
	 * Inner class, so each instance refers to its service; count is the number of games newly
	 * saved by the scan that posted it.
	 */
	public class GameCountEvent {
		public int count;

		public GameCountEvent(int count) {
			this.count = count;
		}
	}
}
