// SKELETON: signatures fixed; bodies to be written
package com.sdk.tysdk.utils;

public class TYLog {
    public static void e(String msg) {
    }
}
