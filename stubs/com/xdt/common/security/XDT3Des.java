/*
 * Stand-in for the 3DES part of the outside crypto library com.xdt.common.security (not in any
 * registry), with the JDK's DESede/ECB/PKCS5Padding. The key is the three key parts joined
 * (8 + 8 + 8 characters, see DataPacketTools.getCombinedKey) as 24 UTF-8 bytes.
 */
package com.xdt.common.security;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class XDT3Des {

	public static byte[] encrypt(byte[] data, String part1, String part2, String part3) throws GeneralSecurityException {
		return run(Cipher.ENCRYPT_MODE, data, part1 + part2 + part3);
	}

	public static byte[] decrypt(byte[] data, String part1, String part2, String part3) throws GeneralSecurityException {
		return run(Cipher.DECRYPT_MODE, data, part1 + part2 + part3);
	}

	private static byte[] run(int mode, byte[] data, String key) throws GeneralSecurityException {
		DESedeKeySpec spec = new DESedeKeySpec(key.getBytes(StandardCharsets.UTF_8));
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DESede").generateSecret(spec));
		return cipher.doFinal(data);
	}
}
