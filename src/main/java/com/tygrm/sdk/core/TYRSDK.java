// SKELETON: signatures fixed; bodies to be written
package com.tygrm.sdk.core;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;

import com.tygrm.sdk.bean.TYRPayGameParams;
import com.tygrm.sdk.bean.TYRUploadInfo;
import com.tygrm.sdk.cb.ITYRBackCallBack;
import com.tygrm.sdk.cb.TYRSDKListener;

public class TYRSDK {
    private static TYRSDK sInstance;

    public static synchronized TYRSDK getInstance() {
        if (sInstance == null) {
            sInstance = new TYRSDK();
        }
        return sInstance;
    }

    public void TYRInit(Activity activity, TYRSDKListener listener) {
    }

    public void login() {
    }

    public void setSubSDKLogout() {
    }

    public void reportedRoleInfo(TYRUploadInfo info) {
    }

    public void pay(TYRPayGameParams params) {
    }

    public void onKeyDown(Activity activity, int keyCode, KeyEvent event, ITYRBackCallBack callBack) {
    }

    public void onCreate(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Intent intent, Activity activity) {
    }

    public void onConfigurationChanged(Configuration newConfig, Activity activity) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity activity) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
    }
}
