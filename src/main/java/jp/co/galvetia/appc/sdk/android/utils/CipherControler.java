/*
 * Computes hex SHA-256 digests that are compared as check sums.
 */
package jp.co.galvetia.appc.sdk.android.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CipherControler {

	/**
	 * SHA-256 of the text as lower-case hex. Every app carrying the SDK computes the same value,
	 * so a remote command's check_sum can be checked against its source package. A null text is
	 * hashed as "".
	 */
	public static String convertToSecureHash(String text) {
		try {
			// Both catches wrap conditions that should not occur, since Java platforms must
			// support SHA-256 and UTF-8.
			byte[] digest = MessageDigest.getInstance("SHA-256").digest((text == null ? "" : text).getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Each byte is formatted as unsigned (-1 gives "ff"), so the result always has 64
				// characters.
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
