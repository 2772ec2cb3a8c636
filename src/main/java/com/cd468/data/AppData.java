/*
 * Holds app-wide static state: the gold count string, read once through GoldData when the class
 * loads.
 */
package com.cd468.data;

import android.app.Activity;

import com.cd468.cartoon.ClassificationActivity;

public class AppData {
	public static Activity classActivity = ClassificationActivity.classActivity;
	public static String goldCoinCountStr = GoldData.getGold(classActivity);
}
