// SKELETON: signatures fixed; bodies to be written
package com.norriria.usrcck;

import android.app.Activity;

import com.norriria.usrcck.model.GameRoleData;
import com.norriria.usrcck.model.OrderInfo;
import com.norriria.usrcck.units.GCallback;

public class NorriRiaManager {
    private static NorriRiaManager sInstance;

    public static synchronized NorriRiaManager getInstance() {
        if (sInstance == null) {
            sInstance = new NorriRiaManager();
        }
        return sInstance;
    }

    public void init(Activity activity, GCallback callback) {
    }

    public void SdkShowLogin() {
    }

    public void SdkChangeAccount() {
    }

    public void SdkLogout() {
    }

    public void SdkShowRecharge(GameRoleData role, OrderInfo info, String timestamp, String sign) {
    }

    public void SdkUploadGameRoleInfo(GameRoleData role) {
    }

    public void showFloat(boolean show) {
    }

    public void onBackPressed() {
    }
}
