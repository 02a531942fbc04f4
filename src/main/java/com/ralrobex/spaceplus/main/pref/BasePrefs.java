/*
 * Typed read and write helpers over a SharedPreferences store that each subclass supplies through
 * getPrefs, which is called afresh on every access. Reads return the given default when the key is
 * absent, and writes go through SharedPreferencesUtils.save.
 */
package com.ralrobex.spaceplus.main.pref;

import android.content.SharedPreferences;

import com.ralrobex.spaceplus.util.SharedPreferencesUtils;

public abstract class BasePrefs {

	public long getLong(String prefName, long def) {
		return getPrefs().getLong(prefName, def);
	}

	public boolean getBoolean(String prefName, boolean def) {
		return getPrefs().getBoolean(prefName, def);
	}

	public int getInt(String prefName, int def) {
		return getPrefs().getInt(prefName, def);
	}

	public String getString(String prefName, String def) {
		return getPrefs().getString(prefName, def);
	}

	/**
	 * Only boolean and long values can be written here; int and String values can only be read.
	 */
	public void putBoolean(String prefName, boolean value) {
		SharedPreferences.Editor editor = getPrefs().edit();
		editor.putBoolean(prefName, value);
		SharedPreferencesUtils.save(editor);
	}

	public void putLong(String prefName, long value) {
		SharedPreferences.Editor editor = getPrefs().edit();
		editor.putLong(prefName, value);
		SharedPreferencesUtils.save(editor);
	}

	public abstract SharedPreferences getPrefs();

}
