/*
 * Small string and hashing helpers: an emptiness test, lenient int parsing, and MD5 digests as hex
 * text.
 */
package com.zw.hotvideos;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Tools {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 非数字时返回0
	 */
	public static int parseInt(String str) {
		try {
			// Null and overflowing input such as "3000000000" also throw NumberFormatException, so
			// they also yield 0.
			return Integer.parseInt(str);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * MD5，小写十六进制
	 */
	public static String toMd5(byte[] bytes) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking keeps negative bytes from sign-extending, so -1 becomes ff; the 16-byte
				// digest gives 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
