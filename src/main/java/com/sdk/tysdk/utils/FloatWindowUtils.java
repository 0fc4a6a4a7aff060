// SKELETON: signatures fixed; bodies to be written
package com.sdk.tysdk.utils;

import android.app.Activity;

public class FloatWindowUtils {
    public static void openFloatWindow(Activity activity) {
    }

    public static void closeFloatWindow() {
    }

    public static void stop() {
    }
}
