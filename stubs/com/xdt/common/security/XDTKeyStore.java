/*
 * Stand-in for the key store of the outside crypto library com.xdt.common.security (not in any
 * registry): it holds the public half of a fixed RSA key pair (2048 bits) generated for this
 * project. The whole pair is only in the server stand-in (stubs/standin/StandInServer).
 */
package com.xdt.common.security;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

public class XDTKeyStore {

	/** X.509 (SubjectPublicKeyInfo) encoding, Base64 */
	private static final String PUBLIC_KEY =
			"MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAzwSTd6cEKk0Ok5+dKM6L"
			+ "C4X5KJgDnqW4BzA9rcNiQQWhfBnzgEBunYFKkVqkS8sR6LvgPMRDiTHwMr3jrW+X"
			+ "U8TeszelH4ZOD5kJU0KfHR1uT/FM6pfTHiAiNaoOKFqSrcQT4oBY+ColssYEUqT+"
			+ "2JEWfYbyZOUeLIH3+C/0kTSKKH6gxrGxQfoC+w/3KmFTxPTZI8PMNG6Lovoeou1I"
			+ "mACWzNq7tYlMdCDTPpsKhx1GXrGblcmBSfV636ZtO06r2wiFFs+UsPHYDwiRVA5T"
			+ "X6rdZgGCWrEYafKCnKm66nIFosHyEFB0FMttaEIdlVHZxqtAWdrnlt2Ng8Q8GLlS"
			+ "0QIDAQAB";

	public static RSAPublicKey getPublicKey() {
		try {
			X509EncodedKeySpec spec = new X509EncodedKeySpec(Base64.getDecoder().decode(PUBLIC_KEY));
			return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(spec);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
