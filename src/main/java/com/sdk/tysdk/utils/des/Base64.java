/*
 * Decodes Base64 text through android.util.Base64 with DEFAULT flags; malformed input throws
 * IllegalArgumentException.
 */
package com.sdk.tysdk.utils.des;

public class Base64 {
    public static byte[] decode(String s) {
        return android.util.Base64.decode(s, android.util.Base64.DEFAULT);
    }
}
