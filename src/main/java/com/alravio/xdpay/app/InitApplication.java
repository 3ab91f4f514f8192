package com.alravio.xdpay.app;

import android.app.Activity;
import android.app.Application;

import com.alravio.xdpay.utils.BuildConfig;

import java.util.LinkedList;
import java.util.List;

/**
 * 应用入口：保存所有打开过的界面，退出程序时逐个关闭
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
	 * 添加界面到列表中
	 */
	public void addActivity(Activity activity) {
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
