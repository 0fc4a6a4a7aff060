/*
 * Forwards to LG.e with tag TYLog, so output appears only when LG.isdebug is set.
 */
package com.sdk.tysdk.utils;

public class TYLog {
    public static void e(String msg) {
        LG.e("TYLog", msg);
    }
}
