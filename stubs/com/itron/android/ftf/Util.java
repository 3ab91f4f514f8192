// Stand-in for Util of the Itron reader SDK (com.itron.android.ftf), which no registry serves: the
// binary and hex conversions the app calls.
package com.itron.android.ftf;

public class Util {

	/** A string of '0' and '1' digits, e.g. "00010000", as the byte it spells. */
	public static byte binaryStr2Byte(String bits) {
		return (byte) Integer.parseInt(bits, 2);
	}

	public static byte[] HexToBin(String hex) {
		byte[] b = new byte[hex.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return b;
	}

	public static String BinToHex(byte[] data, int offset, int length) {
		StringBuilder sb = new StringBuilder();
		for (int i = offset; i < offset + length; i++) {
			sb.append(String.format("%02X", data[i] & 0xFF));
		}
		return sb.toString();
	}
}
