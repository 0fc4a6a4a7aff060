// SKELETON: signatures fixed; bodies to be written
package com.sdk.tysdk.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.webkit.WebView;

import com.sdk.tysdk.interfaces.NetCallBack;
import com.sdk.tysdk.interfaces.OnGetBitmapCallBack;

public class AppUtils {
    public static void show(Context context, String msg) {
    }

    public static boolean TYAPP(Context context) {
        return false;
    }

    public static void newOpenApp(Activity activity, String json) {
    }

    public static void loadFunc(WebView webView, String func, String... params) {
    }

    public static void onPayReqSuc(Activity activity, String msg, double money) {
    }

    public static void onPayReqFail(Activity activity, String msg, double money) {
    }

    public static void toAlipay(Activity activity, String orderInfo, Handler handler, NetCallBack callBack) {
    }

    public static int targetSdkVersion_get(Activity activity) {
        return 0;
    }

    public static boolean isOutPutLog() {
        return false;
    }

    public static String getVersionName(Activity activity) {
        return null;
    }

    public static void openWebView(Activity activity, String url) {
    }

    public static void recycle() {
    }

    public static boolean fileIsOnAssets(Context context, String fileName) {
        return false;
    }

    public static boolean veris6(Context context) {
        return false;
    }

    public static void getBitmap4UrlCon(String url, OnGetBitmapCallBack callBack, Context context, int flag) {
    }
}
