/*
 * Stand-in for the conversions of the outside crypto library com.xdt.common.security (not in any
 * registry): cipher text as Base64, hashes as upper-case hex.
 */
package com.xdt.common.security;

import java.util.Base64;

public class XDTConverter {

	public static String encode(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}

	public static byte[] decode(String text) {
		return Base64.getDecoder().decode(text);
	}

	public static String hashToString(byte[] hash) {
		StringBuilder sb = new StringBuilder();
		for (byte b : hash) {
			sb.append(String.format("%02X", b));
		}
		return sb.toString();
	}
}
