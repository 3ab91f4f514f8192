/*
 * Caches the screen width, height and density in static fields. init must run with a context
 * before the getters are used, since they return 0 until then, and a later init overwrites the
 * values for every caller.
 */
package com.alravio.xdpay.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸
 */
public class DRUiUtility {

	private static DRUiUtility instance = new DRUiUtility();
	private static int screenWidth;
	private static int screenHeight;
	private static float density;

	public static DRUiUtility getInstance() {
		return instance;
	}

	public void init(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		density = metrics.density;
	}

	public static int getScreenWidth() {
		return screenWidth;
	}

	public static int getScreenHeight() {
		return screenHeight;
	}

	public static float getDensity() {
		return density;
	}
}
