// SKELETON: signatures fixed; bodies to be written
package com.sdk.tysdk.handle;

import android.app.Activity;

import com.sdk.tysdk.interfaces.InitSDKNetListener;
import com.sdk.tysdk.interfaces.NewNetCallBack;

import java.util.Map;

public class NetHandler {
    public static final String BASE_URL = "http://127.0.0.1:18765/ty/";
    public static final String USER_CENTER_URL = BASE_URL + "usercenter.html";
    public static final String PAY_URL = BASE_URL + "pay.html";
    public static final String TYB_URL = BASE_URL + "tyb.html";
    public static final String FORGET_PASS_URL = BASE_URL + "forgetpass.html";

    public static void sdkInit(Activity activity, boolean debug, InitSDKNetListener listener) {
    }

    public static void InitAllData(Activity activity) {
    }

    public static void login(String account, String password, NewNetCallBack<String> callBack) {
    }

    public static void Logout(NewNetCallBack<String> callBack) {
    }

    public static void changePwd(String oldPwd, String newPwd, NewNetCallBack<String> callBack) {
    }

    public static void roleInfo(Map<String, Object> info, NewNetCallBack<String> callBack) {
    }

    public static void uploadAvatar(String filePath, NewNetCallBack<String> callBack) {
    }
}
