/*
 * Abstract base for a platform adapter. It keeps the Application, the Activity and the
 * ProxyCallback that results are reported through. The owner must call setProxyCallback,
 * onAppCreate and onActivityCreate before starting operations such as protocol, as
 * NorriRiaManager.init does. Subclasses implement the operations, the on* result hooks and most
 * lifecycle hooks. Destroy, new-intent, activity configuration and focus hooks default to no-ops.
 */
package com.norriria.proxy;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

public abstract class ProxyManager {
    protected Activity mActivity;
    protected Application mApplication;
    /**
     * Stays null until setProxyCallback runs. A subclass that reports before that has no receiver.
     */
    protected ProxyCallback mProxyCallback;

    public void setProxyCallback(ProxyCallback callback) {
        mProxyCallback = callback;
    }

    public Activity getActivity() {
        return mActivity;
    }

    /**
     * Packs a code and message into a ProxyError for failure reports. NorriRiaManager passes
     * error.code and error.msg on to the game.
     */
    protected ProxyError newError(int code, String msg) {
        ProxyError error = new ProxyError();
        error.code = code;
        error.msg = msg;
        return error;
    }

    /**
     * Only stores the reference. initSDK and other operations that need the Application depend on
     * this running first.
     */
    public void onAppCreate(Application application) {
        mApplication = application;
    }

    /**
     * Stores the activity that getActivity returns. NorriRiaManager calls this before protocol().
     */
    public void onActivityCreate(Activity activity) {
        mActivity = activity;
    }

    /**
     * These four hooks are empty by default, so a subclass overrides only the ones its platform
     * needs.
     */
    public void onActivityDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    /**
     * This is the activity-level change. The Application-level onConfigurationChanged below is
     * abstract and separate.
     */
    public void onActivityConfigurationChanged(Configuration newConfig) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    /**
     * These on* hooks take a ProxyLoginInfo for login and account change, while ProxyCallback
     * reports only a fid for those events.
     */
    public abstract void onProtocol(boolean agree);

    public abstract void onInit(boolean success, ProxyError error);

    public abstract void onLogin(boolean success, ProxyLoginInfo loginInfo, ProxyError error);

    public abstract void onChangeAccount(boolean success, ProxyLoginInfo loginInfo, ProxyError error);

    public abstract void onLogout(boolean success, ProxyError error);

    public abstract void onUpdateRole(boolean success, ProxyRole role, ProxyError error);

    public abstract void onPay(boolean success, String orderId, ProxyError error);

    public abstract void onExit(boolean success);

    /**
     * NorriRiaManager starts recharge through createOrder, not through pay.
     */
    public abstract void createOrder(ProxyPay pay, ProxyRole role);

    public abstract void clean();

    public abstract void doChangeAccount();

    public abstract void updateRole(ProxyRole role);

    /**
     * The boolean results of protocol and exit are ignored by NorriRiaManager.
     */
    public abstract boolean protocol();

    public abstract boolean exit();

    public abstract void initSDK(Context context);

    public abstract void login();

    public abstract void logout();

    public abstract void showFloat(boolean isShow);

    public abstract void switchAccount();

    public abstract void pay(ProxyRole role, ProxyPay pay);

    public abstract void attachBaseContext(Application app, Context base);

    public abstract void onActivityRestart();

    public abstract void onActivityStart();

    public abstract void onActivityPause();

    public abstract void onActivityResume();

    public abstract void onActivityStop();

    public abstract void onTerminate(Application app);

    public abstract void onConfigurationChanged(Application app, Configuration newConfig);

    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
}
