package com.ralrobex.spaceplus.util;

import android.text.TextUtils;

public class IntArrayParser {
	/**
	 * what is a regular expression. Empty or null input returns null, not an empty array. Any
	 * piece that is not an integer throws NumberFormatException.
	 */
	public static int[] splitToInts(String where, String what) {
		int[] myStrings = null;
		if (TextUtils.isEmpty(where)) {

		} else {
			String[] strings = null;
			strings = where.split(what);
			myStrings = new int[strings.length];
			for (int i = 0; i <= strings.length - 1; i++) {
				myStrings[i] = Integer.valueOf(strings[i]);
			}
		}
		return myStrings;
	}
}
