/*
 * Copies byte arrays into new ones: append grows an array by one trailing byte, and subBytes cuts
 * out a slice; neither changes its input.
 */
package com.dralero.mpos.util;

/**
 * 字节数组工具类
 */
public class ByteUtil {

	/**
	 * 末尾追加一个字节，返回新数组
	 */
	public static byte[] append(byte[] data, byte b) {
		byte[] result = new byte[data.length + 1];
		System.arraycopy(data, 0, result, 0, data.length);
		result[data.length] = b;
		return result;
	}

	/**
	 * 从offset起取length个字节
	 */
	public static byte[] subBytes(byte[] data, int offset, int length) {
		byte[] result = new byte[length];
		// Throws IndexOutOfBoundsException when offset plus length runs past the end of data.
		System.arraycopy(data, offset, result, 0, length);
		return result;
	}
}
