// SKELETON: signatures fixed; bodies to be written
package com.sdk.tysdk.utils;

import android.app.Activity;

public class UserStatasUtils {
    public static void logout(Activity activity) {
    }
}
