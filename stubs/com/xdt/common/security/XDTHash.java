/*
 * Stand-in for the hash part of the outside crypto library com.xdt.common.security (not in any
 * registry), with the JDK's MessageDigest over the UTF-8 bytes: algorithm 1 is MD5, 2 is SHA-1
 * (the signFlag values of the packets).
 */
package com.xdt.common.security;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

public class XDTHash {

	public static byte[] hash(int algorithm, String data) throws GeneralSecurityException {
		String name = algorithm == 2 ? "SHA-1" : "MD5";
		return MessageDigest.getInstance(name).digest(data.getBytes(StandardCharsets.UTF_8));
	}
}
