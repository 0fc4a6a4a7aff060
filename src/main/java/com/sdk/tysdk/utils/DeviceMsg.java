// SKELETON: signatures fixed; bodies to be written
package com.sdk.tysdk.utils;

import android.app.Activity;

import java.io.Serializable;

public class DeviceMsg implements Serializable {
    public String imeil;
    public String android_id;

    public DeviceMsg(Activity activity) {
    }
}
