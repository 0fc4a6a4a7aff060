// SKELETON: signatures fixed; bodies to be written
package com.norriria.proxy;

import android.app.Activity;

import java.util.Map;

public class ProxyHttpHelp {
    public String fx_domain;
    public Activity mActivity;

    public interface HttpCallback {
        void onResult(String result);
    }

    public void postLogin(String gameId, String merchant, ProxyLoginInfo loginInfo, HttpCallback callback) {
    }

    public void postRole(String gameId, String merchant, String fid, ProxyRole role, HttpCallback callback) {
    }

    public void postCreateOrder(ProxyRole role, ProxyPay pay, Map<String, String> extra, HttpCallback callback) {
    }
}
