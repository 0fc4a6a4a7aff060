/*
 * Process-wide SDK state held in public static fields that other classes read and write directly.
 * Examples are the session token and user set by LoginRun and the pay-password flag set by
 * TYActivity. The service itself does no work; startService only starts it.
 */
package com.sdk.tysdk.ui;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sdk.tysdk.bean.NewInitSdkBean;
import com.sdk.tysdk.bean.TYUserInfo;
import com.sdk.tysdk.utils.DeviceMsg;

public class TYAppService extends Service {
    public static TYUserInfo tyuserinfo;
    public static NewInitSdkBean sNewInitSdkBean;
    public static String token;
    public static boolean isBindPhone;
    public static boolean isYub;
    public static boolean sSDKInit;
    public static DeviceMsg dm;
    public static String appid;
    public static String clientId;
    public static String clientKey;
    public static String agentid;
    public static boolean sIsInitSuccess;
    public static int targetSdkVersion;
    public static String version;
    public static String server_id;
    public static int hassetpaypassword;
    public static boolean hasnewnotice;
    public static boolean ShowFloatLayout;

    public static void startService(Activity activity) {
        activity.startService(new Intent(activity, TYAppService.class));
    }

    /**
     * Returning null means clients cannot bind; the service can only be started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
