/*
 * Process-wide mutable session state, shared through static fields by the packet, handshake and
 * dialog code.
 */
package com.alravio.xdpay.utils;

/**
 * 用于存储程序中唯一的参数
 * 
 *
 */
public class GlobalParams {
	public static String tokenId="";
	public static String serverRandom;
	public static String clientRandom;
	public static boolean isLogin;

	/**
	 * 会话过期提示
	 */
	public static boolean sessionExpiredAlertEnabled;
	
}
