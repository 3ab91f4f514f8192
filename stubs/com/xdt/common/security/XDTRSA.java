/*
 * Stand-in for the RSA part of the outside crypto library com.xdt.common.security (not in any
 * registry), with the JDK's RSA/ECB/PKCS1Padding: encrypt for the server's private key, and
 * decrypt (recover) what the server encrypted with its private key.
 */
package com.xdt.common.security;

import java.security.GeneralSecurityException;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.Cipher;

public class XDTRSA {

	public static byte[] encrypt(RSAPublicKey publicKey, byte[] data) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		return cipher.doFinal(data);
	}

	public static byte[] decrypt(RSAPublicKey publicKey, byte[] data) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, publicKey);
		return cipher.doFinal(data);
	}
}
