/*
 * Returns a new, filtered bitmap rotated by degrees; at 90 or 270 the width and height swap.
 */
package com.cd468.tool;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class ControlBitmap {
	/**
	 * 将图片旋转指定角度
	 */
	public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
