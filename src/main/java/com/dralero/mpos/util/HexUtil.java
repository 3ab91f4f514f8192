/*
 * Turns bytes into upper-case hex, two digits per byte; toHexString also accepts null for logging.
 */
package com.dralero.mpos.util;

/**
 * 十六进制转换
 */
public class HexUtil {

	/**
	 * 字节转大写十六进制，无分隔符
	 */
	public static String toHex(byte[] data) {
		StringBuilder sb = new StringBuilder(data.length * 2);
		for (byte b : data) {
			// Masking with 0xFF stops negative bytes from sign-extending, so (byte)0xAB gives
			// "AB".
			sb.append(String.format("%02X", b & 0xFF));
		}
		return sb.toString();
	}

	/**
	 * 日志用，null时返回"null"
	 */
	public static String toHexString(byte[] data) {
		return data == null ? "null" : toHex(data);
	}
}
