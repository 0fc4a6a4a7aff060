/*
 * Declares the public entry points a game calls on the SDK: initialisation, login, logout,
 * payment, account switching, the floating view and the user-centre screen, role info reporting
 * and exit handling, plus flags and state queries. Results come back through the listener and
 * callback interfaces passed in rather than as return values, except for the few getters.
 */
package com.sdk.tysdk.interfaces;

import android.app.Activity;

import com.sdk.tysdk.bean.RealNameInfo;
import com.sdk.tysdk.bean.TYParam;
import com.sdk.tysdk.bean.TYPayParam;

import java.util.HashMap;

import org.json.JSONObject;

public interface ITYApi {
    void initSDK(Activity activity, TYParam param, InitSDKListener listener);

    void initSDK(Activity activity, TYParam param, boolean debug, InitSDKListener listener);

    void setCanLoginErrorCB(boolean canerr_cb);

    boolean getCanLoginErrorCB();

    void setServerID(String server_id);

    void setSwitchAccountListener(SwitchAccountCallBack call);

    void Login(Activity activity, OnLoginListener callback, NeedLogoutCallBack needLogoutCallBack);

    void LogOut(Activity activity, UserLoginOutFinishCallBack callBack);

    void Pay(Activity activity, TYPayParam param, OnPaymentListener callback);

    void showFloatView(Activity activity);

    void removeFloatView(Activity activity);

    RealNameInfo getRealNameInfo();

    void showSDKMainView(Activity activity);

    void switchUser(Activity activity, SwitchUserCallBack callBack);

    /**
     * Role info can be given as a JSONObject or as a map of fields, the same pair InfoRun's
     * constructors accept.
     */
    void setInfo(Activity act, JSONObject jsonObject);

    void setInfo(Activity act, HashMap<String, Object> map);

    void exit(Activity act);

    void preExit(Activity act);

    void setLoginErrorMsgShow(boolean ret);

    void setShowregistErrorMsg(boolean ret);

    boolean isLogin();

    boolean isInit();

    boolean isDebug();

    void setCrashCatch(boolean c);

    String getSDKVer();
}
