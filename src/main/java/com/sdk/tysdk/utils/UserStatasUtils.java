/*
 * Ends the local session by clearing the static token and user info held on TYAppService.
 */
package com.sdk.tysdk.utils;

import android.app.Activity;

import com.sdk.tysdk.ui.TYAppService;

public class UserStatasUtils {
    public static void logout(Activity activity) {
        TYAppService.token = null;
        TYAppService.tyuserinfo = null;
    }
}
