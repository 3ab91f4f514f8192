/*
 * Byte-array helpers for hex conversion, text encoding, concatenation and padding to 8-byte
 * blocks.
 */
package com.alravio.xdpay.utils;

/**
 * 字节数组工具类
 */
public class ByteUtils {

	/**
	 * HEX字符串转换成byte数组
	 */
	public static byte[] hexStringToBytes(String hex) {
		if (hex == null) {
			return null;
		}
		// An odd-length string drops its last character; for example, "ABC" gives the single byte
		// 0xAB.
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}

	/**
	 * byte数组转换成HEX字符串
	 */
	public static String bytesToHex(byte[] bytes) {
		return StringTools.bytesToHex(bytes);
	}

	/**
	 * 磁道数据转换成字符串
	 */
	public static String bytesToString(byte[] bytes) {
		if (bytes == null) {
			return null;
		}
		// ISO-8859-1 maps each byte to exactly one char, so every byte value is kept.
		return new String(bytes, java.nio.charset.StandardCharsets.ISO_8859_1);
	}

	public static byte[] toBytes(String text) {
		return text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
	}

	/**
	 * MAC数据补齐到8字节的整数倍
	 */
	public static byte[] prepareMacData(byte[] data) {
		// Rounds the length up to a multiple of 8 and leaves the tail as zeros: 13 bytes become
		// 16, 16 stay 16, and 0 stays 0.
		int length = (data.length + 7) / 8 * 8;
		byte[] result = new byte[length];
		System.arraycopy(data, 0, result, 0, data.length);
		return result;
	}

	public static byte[] combine(byte[] first, byte[] second) {
		byte[] result = new byte[first.length + second.length];
		System.arraycopy(first, 0, result, 0, first.length);
		System.arraycopy(second, 0, result, first.length, second.length);
		return result;
	}
}
