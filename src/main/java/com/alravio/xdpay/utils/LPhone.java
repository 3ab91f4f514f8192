/*
 * Returns the screen width in pixels from the context's display metrics.
 */
package com.alravio.xdpay.utils;

import android.content.Context;

public class LPhone {
public static int getScreenWidth(Context context){
		//获取手机屏幕的宽
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
