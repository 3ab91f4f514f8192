/*
 * Keeps the running Application as a static instance and hands its context to BuildConfig in
 * onCreate, so getInstance returns null before onCreate runs. Activities registered with
 * addActivity are all finished by exit, which also empties the list.
 */
package com.alravio.xdpay.app;

import android.app.Activity;
import android.app.Application;

import com.alravio.xdpay.utils.BuildConfig;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 应用入口：保存打开着的界面，退出程序时逐个关闭
 */
public class InitApplication extends Application {

	private static InitApplication instance;

	private List<Activity> activityList = new LinkedList<Activity>();

	public static InitApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		BuildConfig.appContext = this;
	}

	/**
	 * 添加界面到列表中，已结束的界面同时移出
	 */
	public void addActivity(Activity activity) {
		for (Iterator<Activity> it = activityList.iterator(); it.hasNext();) {
			if (it.next().isFinishing()) {
				it.remove();
			}
		}
		activityList.add(activity);
	}

	/**
	 * 关闭所有界面，退出程序
	 */
	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
	}
}
