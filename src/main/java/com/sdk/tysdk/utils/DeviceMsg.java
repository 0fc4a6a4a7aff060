/*
 * Serializable snapshot of device identifiers taken once at construction: the value from
 * PermissionUtil.getImeil and the secure ANDROID_ID setting, not refreshed afterwards.
 */
package com.sdk.tysdk.utils;

import android.app.Activity;
import android.provider.Settings;

import java.io.Serializable;

public class DeviceMsg implements Serializable {
    public String imeil;
    public String android_id;

    public DeviceMsg(Activity activity) {
        imeil = PermissionUtil.getImeil(activity);
        android_id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
