/*
 * Hands out one lazily created encrypt instance and one decrypt instance, each built by the first
 * call under double-checked locking on its class.
 */
package com.dalnevel.android.tracking.common;

import com.dalnevel.android.tracking.common.exception.AESKeyException;

public class AESUtils
{
  protected static final String TRANSFORMATION = "AES/CBC/PKCS7Padding";
  public static final int BIT_LEN = 128;
  private static AESEncryptUtils encryptUtils;
  private static AESDecryptUtils decryptUtils;

  public static AESEncryptUtils getEncryptUtils(byte[] keyValue)
    throws AESKeyException
  {
    // The key only matters on the first call; later calls return the existing instance whatever
    // bytes they pass.
    if (encryptUtils == null) {
      synchronized (AESEncryptUtils.class) {
        if (encryptUtils == null) {
          encryptUtils = new AESEncryptUtils(keyValue);
        }
      }
    }
    return encryptUtils;
  }

  public static AESDecryptUtils getDecryptUtils(byte[] keyValue) throws AESKeyException
  {
    if (decryptUtils == null) {
      synchronized (AESDecryptUtils.class) {
        if (decryptUtils == null) {
          decryptUtils = new AESDecryptUtils(keyValue);
        }
      }
    }
    return decryptUtils;
  }
}
