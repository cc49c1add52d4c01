/*
 * Verifies a SHA1withRSA signature over raw bytes using an RSA public key given as Base64 text.
 */
package com.meldavo.receive;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

public class ApmpSecurityUtil {

	/**用Base64公钥验证data的SHA1withRSA签名sign，无法解码或验证时返回false*/
	public static boolean verify(byte[] data, String sign, String publicKey) {
		try {
			Signature signature = Signature.getInstance("SHA1withRSA");
			// The decoded key bytes must be an X.509 SubjectPublicKeyInfo structure, such as the
			// output of PublicKey.getEncoded.
			signature.initVerify(KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey))));
			signature.update(data);
			return signature.verify(Base64.getDecoder().decode(sign));
		} catch (Exception e) {
			return false;
		}
	}
}
