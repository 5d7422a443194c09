/*
 * Checks that AESUtils encrypt and decrypt instances built from the same key round-trip text, and
 * that ciphertext shorter than one block is rejected with AESUnexpectedException.
 */
package com.dalnevel.android.tracking.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.dalnevel.android.tracking.common.exception.AESUnexpectedException;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** AESUtils keeps the first instances it makes, so every test here uses the same key. */
@RunWith(RobolectricTestRunner.class)
public class AESUtilsTest {
    /**
     * Sixteen bytes, the length of an AES-128 key.
     */
    private static final byte[] KEY = "0123456789abcdef".getBytes(StandardCharsets.UTF_8);

    @Test
    public void decryptGivesTheEncryptedTextBack() throws Exception {
        for (String text : new String[] {"short", "a text that is longer than one AES block of sixteen bytes"}) {
            byte[] encrypted = AESUtils.getEncryptUtils(KEY).encrypt(text);
            // The output must be whole 16-byte blocks: the 5-byte text gives one padded block and
            // the longer text gives several.
            assertEquals(0, encrypted.length % 16);
            assertEquals(text, AESUtils.getDecryptUtils(KEY).decrypt(encrypted));
        }
    }

    @Test
    public void partialBlockThrowsUnexpected() throws Exception {
        AESDecryptUtils decrypt = AESUtils.getDecryptUtils(KEY);
        // Five bytes is less than one block, so decryption must fail with the library's own
        // exception type rather than a cipher exception.
        assertThrows(AESUnexpectedException.class, () -> decrypt.decrypt(new byte[5]));
    }
}
