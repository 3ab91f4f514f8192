/*
 * Reads the app's version code and version name from the package manager, returning 0 or an empty
 * string if the lookup fails. The static methods use BuildConfig.appContext, so it must be set
 * before they are called. The client version sent in requests is the version name.
 */
package com.alravio.xdpay.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 读取程序的版本信息
 */
public class ConfigManager {

	private Context context;

	public ConfigManager(Context context) {
		this.context = context;
	}

	public int getVersionCode() {
		PackageInfo info = getPackageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	public static String getVersionName() {
		PackageInfo info = getPackageInfo(BuildConfig.appContext);
		return info == null ? "" : info.versionName;
	}

	/**
	 * 请求中上送的客户端版本号
	 */
	public static String getClientVersion() {
		return getVersionName();
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}
}
