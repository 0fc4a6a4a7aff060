// SKELETON: signatures fixed; bodies to be written
package com.sdk.tysdk.utils.wxaes;

public class AES {
    public static String encrypt(String content) throws AesException {
        return content;
    }
}
