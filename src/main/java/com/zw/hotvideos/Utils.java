/*
 * Both methods XOR with one constant, so each undoes the other: decrypt(encrypt(v)) == v.
 */
package com.zw.hotvideos;

public class Utils {
	private static final int KEY = 0x5A3C96E1;

	/**
	 * 加密：与固定密钥异或，再次调用即还原
	 */
	public static int encrypt(int value) {
		return value ^ KEY;
	}

	/**
	 * 解密
	 */
	public static int decrypt(int value) {
		return value ^ KEY;
	}
}
