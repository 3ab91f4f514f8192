// Stand-in for StringUtils of the IMAG reader SDK (com.symevan.utils), which no registry serves:
// text to hex and back.
package com.symevan.utils;

import java.nio.charset.StandardCharsets;

public class StringUtils {

	/** Each character's byte as two hex digits, e.g. "0" gives "30". */
	public static String convertStringToHex(String text) {
		StringBuilder sb = new StringBuilder();
		for (byte b : text.getBytes(StandardCharsets.US_ASCII)) {
			sb.append(String.format("%02x", b & 0xFF));
		}
		return sb.toString();
	}

	/** Hex digits to the text of their bytes, e.g. "30" gives "0". */
	public static String covertHexToASCII(String hex) {
		byte[] b = new byte[hex.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return new String(b, StandardCharsets.US_ASCII);
	}
}
