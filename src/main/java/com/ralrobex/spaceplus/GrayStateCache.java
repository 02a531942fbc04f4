/*
 * Feature gray switches read from a JSON object in ConfigStore and cached in a static map. Lookups
 * load the map lazily on first use. Keys missing from the config default to off, except the two
 * types isGrayEnabled treats as on.
 */
package com.ralrobex.spaceplus;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ralrobex.spaceplus.base.config.ConfigStore;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 新功能灰度开关。
 */
public class GrayStateCache {
	/**
	 * Stays null until a load finds non-empty JSON. While it is null, each isGrayEnabled call
	 * retries the load.
	 */
	private static Map<String, Boolean> grayStates;

	/**
	 * Empty JSON leaves the cache untouched. Invalid JSON throws after clear(), so an existing
	 * cache ends up empty rather than stale. Exceptions are swallowed.
	 */
	public static void loadGrayStates(Context context) {
		try {
			String json = ConfigStore.getInstance(context).getGrayJson();

			if (!TextUtils.isEmpty(json)) {
				if (grayStates == null) {
					grayStates = new HashMap<String, Boolean>();
				} else {
					grayStates.clear();
				}

				JSONObject jsonObject = new JSONObject(json);
				Iterator<String> iterator = jsonObject.keys();
				while (iterator.hasNext()) {
					String key = iterator.next();
					// optBoolean yields false for values that are neither a boolean nor
					// "true"/"false", so a malformed switch reads as off.
					Boolean value = jsonObject.optBoolean(key);

					grayStates.put(key, value);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 是否开放了灰度功能
	 *
	 * @param type
	 *            模块
	 * @return true 开放功能, false 未开放功能
	 */
	// commonBatterySaver 和 abnormalApp 在没有配置时默认开放
	public static boolean isGrayEnabled(Context context, String type) {
		// With cached {"abnormalApp":false}, abnormalApp gives false because the default applies
		// only to a null state. An absent commonBatterySaver gives true.
		boolean enabled = false;

		if (grayStates != null) {
			Boolean state = grayStates.get(type);
			Log.w("getGrayState", "from cache" + type + " : " + state);
			if (state == null) {
				if ("commonBatterySaver".equals(type)) {
					return true;
				} else if ("abnormalApp".equals(type)) {
					return true;
				}
			}
			enabled = state != null ? state.booleanValue() : false;
		} else {
			// 加载并读取开关状态
			loadGrayStates(context);
			if (grayStates != null && !grayStates.isEmpty() && grayStates.containsKey(type)) {
				enabled = grayStates.get(type).booleanValue();
			} else {
				if ("commonBatterySaver".equals(type)) {
					enabled = true;
				} else if ("abnormalApp".equals(type)) {
					enabled = true;
				}
			}
		}

		return enabled;
	}
}
