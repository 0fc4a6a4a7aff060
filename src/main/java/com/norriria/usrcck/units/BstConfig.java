/*
 * Holds fixed connection constants and reads string values from the application's manifest
 * meta-data.
 */
package com.norriria.usrcck.units;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class BstConfig {
    // 游戏页面所在站点与应用id（指向本机的替身服务器）
    public static final String DOMAIN = "http://127.0.0.1:18765";
    public static final String APP_ID = "1001";

    /**
     * Looks up the meta-data bundle of this package. It returns null when the app has no
     * meta-data, when the name is absent, or when the value is not a String. It throws when the
     * package lookup fails.
     */
    public static String getStringMeta(Context context, String name) throws Exception {
        ApplicationInfo info = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        return info.metaData == null ? null : info.metaData.getString(name);
    }
}
