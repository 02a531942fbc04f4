package com.ralrobex.spaceplus.util;

import android.text.TextUtils;

public class IntArrayParser {
	/**
	 * regex is a regular expression. Empty or null input returns null, not an empty array. Any
	 * piece that is not an integer throws NumberFormatException.
	 */
	public static int[] splitToInts(String text, String regex) {
		int[] ints = null;
		if (TextUtils.isEmpty(text)) {

		} else {
			String[] pieces = text.split(regex);
			ints = new int[pieces.length];
			for (int i = 0; i <= pieces.length - 1; i++) {
				ints[i] = Integer.valueOf(pieces[i]);
			}
		}
		return ints;
	}
}
