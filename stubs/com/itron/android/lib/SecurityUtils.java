// Stand-in for SecurityUtils of the Itron reader SDK (com.itron.android.lib), which no registry
// serves: the key derivation and PIN encryption the app's encryptPin calls, done with the JDK's
// DES (8-byte keys) and triple DES (16-byte keys).
package com.itron.android.lib;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import standin.reader.Card;

public class SecurityUtils {

	/** The session key: data encrypted (ECB) with key. */
	public byte[] subKey(byte[] key, byte[] data) {
		return Card.encrypt(key, data);
	}

	/** data encrypted in CBC mode with a zero IV under key, padded with zeros to whole blocks. */
	public byte[] encryptoCBCKey2(byte[] data, byte[] key) {
		try {
			byte[] padded = java.util.Arrays.copyOf(data, (data.length + 7) / 8 * 8);
			Cipher cipher;
			if (key.length == 8) {
				cipher = Cipher.getInstance("DES/CBC/NoPadding");
				cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DES"), new IvParameterSpec(new byte[8]));
			} else {
				byte[] k = new byte[24];
				System.arraycopy(key, 0, k, 0, 16);
				System.arraycopy(key, 0, k, 16, 8);
				cipher = Cipher.getInstance("DESede/CBC/NoPadding");
				cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "DESede"), new IvParameterSpec(new byte[8]));
			}
			return cipher.doFinal(padded);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
