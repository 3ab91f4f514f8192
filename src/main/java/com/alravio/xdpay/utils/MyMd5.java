/*
 * Returns the lower-case hex MD5 of the text's UTF-8 bytes, or null when hashing throws, including
 * for null text.
 */
package com.alravio.xdpay.utils;

import java.security.MessageDigest;

/**
 * MD5加密
 */
public class MyMd5 {

	/**
	 * 返回32位小写的MD5值
	 */
	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			return StringTools.bytesToHex(digest).toLowerCase();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
