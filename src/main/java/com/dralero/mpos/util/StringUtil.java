/*
 * Converts between strings and bytes for terminal data: hex rendering delegates to HexUtil,
 * fromBytes decodes GBK text, and toBytes parses hex or BCD digit pairs, which toAmountBytes also
 * uses for amounts.
 */
package com.dralero.mpos.util;

import java.io.UnsupportedEncodingException;

/**
 * 字符串工具类
 */
public class StringUtil {

	/**
	 * 字节转十六进制(日志用)
	 */
	public static String bytesToHexString(byte[] data) {
		return HexUtil.toHexString(data);
	}

	/**
	 * 字节转十六进制，如{0x03}为"03"
	 */
	public static String bytesToString(byte[] data) {
		return HexUtil.toHex(data);
	}

	/**
	 * 终端返回的文本(GBK)
	 */
	public static String fromBytes(byte[] data) throws UnsupportedEncodingException {
		return new String(data, "GBK");
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * 是否全为数字
	 */
	public static boolean isNumeric(String s) {
		if (isEmpty(s)) {
			return false;
		}
		for (int i = 0; i < s.length(); i++) {
			// Character.isDigit also accepts non-ASCII Unicode digits, not only 0-9.
			if (!Character.isDigit(s.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 12位金额转6字节BCD，"FFFFFFFFFFFF"为6个0xFF
	 */
	public static byte[] toAmountBytes(String amount) {
		return toBytes(amount);
	}

	/**
	 * 十六进制/BCD字符串转字节，两位一字节
	 */
	public static byte[] toBytes(String hex) {
		byte[] data = new byte[hex.length() / 2];
		for (int i = 0; i < data.length; i++) {
			// Each pair is parsed in base 16, so lower case works too. An odd trailing digit is
			// dropped because the size is length/2, and a non-hex pair throws
			// NumberFormatException. Example: "000000001000" gives 00 00 00 00 10 00.
			data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return data;
	}
}
