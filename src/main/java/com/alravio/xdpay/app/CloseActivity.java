/*
 * Keeps a static group of activities: add records each one, and close finishes them all in the
 * order added, then empties the list so later adds start a new group.
 */
package com.alravio.xdpay.app;

import android.app.Activity;
import android.content.Context;

import java.util.LinkedList;
import java.util.List;

/**
 * 一个业务流程中打开的界面，流程结束时一起关闭
 */
public class CloseActivity {

	private static List<Activity> activityList = new LinkedList<Activity>();

	public static void add(Activity activity) {
		activityList.add(activity);
	}

	/**
	 * 关闭所有登记的界面
	 */
	public static void close(Context context) {
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
	}
}
