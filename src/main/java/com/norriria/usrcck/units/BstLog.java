/*
 * Thin wrappers over android.util.Log. The one-argument i logs under the fixed BstLog tag; the
 * others use the caller's tag.
 */
package com.norriria.usrcck.units;

import android.util.Log;

public class BstLog {
    private static final String TAG = "BstLog";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, Throwable e) {
        // The exception's message becomes the log text, and the throwable's stack trace is
        // attached.
        Log.e(tag, e.getMessage(), e);
    }
}
