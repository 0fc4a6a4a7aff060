// SKELETON: signatures fixed; bodies to be written
package com.sdk.tysdk.utils;

public class LG {
    public static boolean isdebug;
    public static boolean pugLog;

    public static void e(String tag, String msg) {
    }

    public static void e_(String msg) {
    }

    public static void d(String tag, String msg) {
    }
}
