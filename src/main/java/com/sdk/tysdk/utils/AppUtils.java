/*
 * Static helpers shared across the SDK: toasts, checking for and launching the platform app, and
 * running JavaScript in a WebView. They also forward payment results to the game's listener, run
 * an Alipay payment on a worker thread and answer small device and package queries.
 * getBitmap4UrlCon downloads images into the on-disk cache that BitmapCache reads. The helpers
 * keep no state of their own; results go back through the callbacks, Handler or return values they
 * are given.
 */
package com.sdk.tysdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.sdk.tysdk.TYSDKManager;
import com.sdk.tysdk.bean.ErrorMsg;
import com.sdk.tysdk.interfaces.NetCallBack;
import com.sdk.tysdk.interfaces.OnGetBitmapCallBack;
import com.sdk.tysdk.net.TYHttp;

import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

public class AppUtils {
    private static final String TAG = "AppUtils";
    /**
     * Package name of the platform app, checked by TYAPP and opened by newOpenApp.
     */
    private static final String TY_APP = "com.tygrm.tyy";

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * True only when that package is installed and has a launcher entry; otherwise
     * getLaunchIntentForPackage returns null.
     */
    public static boolean TYAPP(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage(TY_APP) != null;
    }

    public static void newOpenApp(Activity activity, String json) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(TY_APP);
        if (intent == null) {
            show(activity, "未安装天宇游戏APP");
            return;
        }
        // The json string reaches the app as its json extra.
        activity.startActivity(intent.putExtra("json", json));
    }

    // The page's bridge calls this off the UI thread: the WebView is driven on the main thread
    public static void loadFunc(final WebView webView, String func, String... params) {
        StringBuilder js = new StringBuilder("javascript:").append(func).append('(');
        for (int i = 0; i < params.length; i++) {
            // Each parameter becomes a single-quoted JS string. Backslashes are escaped before
            // quotes, so the quote escapes do not get doubled: loadFunc(w, "f", "a'b", "c") builds
            // javascript:f('a\'b','c').
            js.append(i == 0 ? "'" : ",'").append(params[i].replace("\\", "\\\\").replace("'", "\\'")).append('\'');
        }
        final String url = js.append(')').toString();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(url);
            }
        });
    }

    public static void onPayReqSuc(Activity activity, String msg, double money) {
        // With no listener set, the result is dropped.
        if (TYSDKManager.sOnPaymentListener != null) {
            TYSDKManager.sOnPaymentListener.paySuccess(msg, money);
        }
    }

    public static void onPayReqFail(Activity activity, String msg, double money) {
        if (TYSDKManager.sOnPaymentListener != null) {
            TYSDKManager.sOnPaymentListener.payError(msg, money);
        }
    }

    /**
     * PayTask.pay blocks, so it runs on a new thread. Its result string goes to handler as message
     * 1000, to be handled on the handler's thread. An exception goes to callBack.onInitFail on the
     * worker thread.
     */
    public static void toAlipay(final Activity activity, final String orderInfo, final Handler handler, final NetCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = new PayTask(activity).pay(orderInfo, true);
                    handler.sendMessage(handler.obtainMessage(1000, result));
                } catch (Exception e) {
                    callBack.onInitFail(new ErrorMsg(e.getMessage()));
                }
            }
        }).start();
    }

    /**
     * Target SDK level from the host app's manifest, not the device's level.
     */
    public static int targetSdkVersion_get(Activity activity) {
        return activity.getApplicationInfo().targetSdkVersion;
    }

    // Switched on with: adb shell setprop log.tag.TYSDK DEBUG
    public static boolean isOutPutLog() {
        // True when the TYSDK tag is set to DEBUG or a lower level such as VERBOSE.
        return Log.isLoggable("TYSDK", Log.DEBUG);
    }

    public static String getVersionName(Activity activity) {
        try {
            // Any failure to read the package info returns an empty string instead of throwing.
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static void openWebView(Activity activity, String url) {
        // Hands the url to whichever app handles ACTION_VIEW for it.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void recycle() {
        // Empties the in-memory image cache held by LruCacheUtils.
        LruCacheUtils.getInstance().cache.evictAll();
    }

    public static boolean fileIsOnAssets(Context context, String fileName) {
        // Opening and closing the asset is the existence check; an IOException means it is absent.
        try {
            context.getAssets().open(fileName).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean veris6(Context context) {
        // True on Android 6.0 (API 23) and later.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    // Downloads the image off the main thread and keeps its bytes for BitmapCache
    public static void getBitmap4UrlCon(final String url, final OnGetBitmapCallBack callBack, final Context context, int flag) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    // The whole response is read into memory so the same bytes can be both decoded
                    // and written to the cache file.
                    byte[] bytes = TYHttp.read(new URL(url).openStream());
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    // Only bytes that decode as an image are cached, and only when a context
                    // supplies a cache directory.
                    if (bitmap != null && context != null) {
                        FileOutputStream out = new FileOutputStream(BitmapCache.file(url, context));
                        out.write(bytes);
                        out.close();
                    }
                } catch (IOException e) {
                    LG.e(TAG, "getBitmap4UrlCon " + url + ": " + e);
                }
                // Called on the download thread, not the UI thread, so the callback must switch
                // threads before touching views.
                callBack.getBitmap(bitmap);
            }
        }).start();
    }
}
