// SKELETON: signatures fixed; bodies to be written
package com.sdk.tysdk.utils;

import android.app.Activity;

public class CrashHandler {
    public static void toWork(Activity activity) {
    }
}
