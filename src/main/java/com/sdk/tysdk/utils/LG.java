/*
 * Gated log helpers: e and d write only when isdebug is set, and e_ writes only when pugLog is
 * set, always under tag TYSDK; both flags start false.
 */
package com.sdk.tysdk.utils;

import android.util.Log;

public class LG {
    public static boolean isdebug;
    public static boolean pugLog;

    public static void e(String tag, String msg) {
        if (isdebug) {
            Log.e(tag, msg);
        }
    }

    public static void e_(String msg) {
        if (pugLog) {
            Log.e("TYSDK", msg);
        }
    }

    public static void d(String tag, String msg) {
        if (isdebug) {
            Log.d(tag, msg);
        }
    }
}
