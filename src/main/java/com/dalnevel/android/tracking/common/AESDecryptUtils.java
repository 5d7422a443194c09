/*
 * Decrypts AES/CBC byte arrays back into strings with one cipher prepared at construction. The
 * encrypt side builds its cipher the same way, so its output decrypts here when both get the same
 * key bytes.
 */
package com.dalnevel.android.tracking.common;

import com.dalnevel.android.tracking.common.exception.AESKeyException;
import com.dalnevel.android.tracking.common.exception.AESUnexpectedException;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESDecryptUtils extends AESUtils
{
  private Cipher cipher;
  private SecretKeySpec keySpec;

  AESDecryptUtils(byte[] keyValue) throws AESKeyException {
    this.keySpec = new SecretKeySpec(keyValue, "AES");
    IvParameterSpec iv = new IvParameterSpec(keyValue);
    try {
      this.cipher = Cipher.getInstance(TRANSFORMATION);
      // The same bytes are also the IV, so only a 16-byte key passes init; any other length ends
      // up as AESKeyException.
      this.cipher.init(Cipher.DECRYPT_MODE, this.keySpec, iv);
    } catch (NoSuchAlgorithmException e) {
      throw new AESKeyException(e);
    } catch (NoSuchPaddingException e) {
      throw new AESKeyException(e);
    } catch (InvalidKeyException e) {
      throw new AESKeyException(e);
    } catch (InvalidAlgorithmParameterException e) {
      throw new AESKeyException(e);
    }
  }

  public String decrypt(byte[] encrypted) {
    String result = null;
    try {
      // doFinal resets the cipher, so every call reuses the initial IV. Input that is not a
      // multiple of 16 bytes, a wrong key or corrupt data fails here and becomes
      // AESUnexpectedException, which decrypt does not declare, so it is unchecked.
      byte[] decrypted = this.cipher.doFinal(encrypted);
      result = new String(decrypted);
    } catch (IllegalBlockSizeException e) {
      throw new AESUnexpectedException(e);
    } catch (BadPaddingException e) {
      throw new AESUnexpectedException(e);
    }
    return result;
  }
}
