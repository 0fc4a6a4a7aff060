// SKELETON: signatures fixed; bodies to be written
package com.sdk.tysdk.utils.des;

public class Base64 {
    public static byte[] decode(String s) {
        return new byte[0];
    }
}
