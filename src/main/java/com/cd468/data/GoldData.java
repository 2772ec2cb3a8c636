/*
 * Keeps the coin count as a string in the private goldData preferences, stored and returned
 * exactly as given, without parsing.
 */
package com.cd468.data;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 金币数存在本地（SharedPreferences），没有存过时为"0"。
 */
public class GoldData {
	private static final String FILE = "goldData";
	private static final String KEY = "goldCoinCount";

	public static String getGold(Activity activity) {
		return activity.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(KEY, "0");
	}

	public static void setGold(Activity activity, String goldCoinCountStr) {
		SharedPreferences.Editor editor = activity.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit();
		editor.putString(KEY, goldCoinCountStr);
		// commit writes before it returns, so a read through another activity right afterwards
		// sees the new count.
		editor.commit();
	}
}
