/*
 * Reads the display size in raw pixels from the context's resource display metrics, with one call
 * each for width and height.
 */
package com.cd468.tool;

import android.content.Context;
import android.util.DisplayMetrics;

public class PhoneScreen {

	public static int getScreenWidth(Context context) {
		int screenWidth;
		DisplayMetrics disMetrics = context.getResources().getDisplayMetrics();
		// The value is in physical pixels, not density-independent units.
		screenWidth = disMetrics.widthPixels;
		return screenWidth;
	}
	
	public static int getScreenHeight(Context context) {
		int screenHeight;
		DisplayMetrics disMetrics = context.getResources().getDisplayMetrics();
		// Height pairs with the width above, both taken from the same current metrics.
		screenHeight = disMetrics.heightPixels;
		return screenHeight;
	}
	
}
