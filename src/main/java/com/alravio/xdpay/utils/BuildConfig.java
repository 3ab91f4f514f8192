package com.alravio.xdpay.utils;

import android.content.Context;

/**
 * 登录后的会话信息
 */
public class BuildConfig {

	public static Context appContext;
	/** 主界面 */
	public static Context mainActivity;

	public static String mobilePhone = "";
	public static String userName = "";
	public static String realName = "";
	public static String defaultPhone = "";
	/** 角色 */
	public static int roleFlag;
	/** 实名认证状态 */
	public static String attestationSign = "";
	public static String authStatus = "";
	public static String authState = "";
	public static String backReason = "";
	public static String auditMessage = "";
	public static int bindState;
	public static int boundDeviceCount;
	public static int deviceStatus;
	public static int selectionPosition;
	public static OwnedAgent ownedAgent = new OwnedAgent();

	/** 地区选择 */
	public static int provinceCode;
	public static String provinceName = "";
	public static int cityCode;
	public static String cityName = "";

	/**
	 * 所属代理商开通的业务
	 */
	public static class OwnedAgent {
		public String zhifubaoPay = "";
	}
}
