/*
 * Encrypts a string with AES in ECB mode with PKCS5 padding, using the fixed UTF-8 key below, and
 * returns the ciphertext as single-line Base64; any failure is rethrown wrapped in AesException.
 */
package com.sdk.tysdk.utils.wxaes;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AES {
    // Shared with the TY server
    private static final String KEY = "h5packet-ty-key!";

    public static String encrypt(String content) throws AesException {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"));
            return Base64.encodeToString(cipher.doFinal(content.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new AesException(e);
        }
    }
}
