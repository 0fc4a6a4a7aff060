/*
 * Installs, once per process, a default uncaught-exception handler that logs each crash with the
 * thread name under tag TYSDK and then hands the crash to whichever handler was the default before
 * installation.
 */
package com.sdk.tysdk.utils;

import android.app.Activity;
import android.util.Log;

public class CrashHandler {
    private static boolean sWorking;

    // initSDK runs again on every account switch; the handler is installed once
    public static synchronized void toWork(Activity activity) {
        if (sWorking) {
            return;
        }
        sWorking = true;
        // Captured before being replaced so the earlier handler still runs; without it the
        // platform's normal crash handling would be skipped, and when it is null nothing further
        // happens.
        final Thread.UncaughtExceptionHandler next = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                Log.e("TYSDK", "crash in " + t.getName(), e);
                if (next != null) {
                    next.uncaughtException(t, e);
                }
            }
        });
    }
}
