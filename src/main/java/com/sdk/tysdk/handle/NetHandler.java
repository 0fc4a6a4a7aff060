/*
 * Static client for the endpoints under BASE_URL. Each method builds a parameter map, adding the
 * shared token where needed, and passes it to HttpUtils.onNetAcition through the call adapter.
 * That adapter turns every outcome other than success into the caller's onFail. Results are stored
 * in TYAppService's static fields (sSDKInit, sNewInitSdkBean, dm, token, tyuserinfo), which other
 * code reads.
 */
package com.sdk.tysdk.handle;

import android.app.Activity;
import android.text.TextUtils;

import com.sdk.tysdk.bean.NewInitSdkBean;
import com.sdk.tysdk.bean.OnetBean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.bean.TYUserInfo;
import com.sdk.tysdk.interfaces.InitSDKNetListener;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.onNetListener;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.DeviceMsg;
import com.sdk.tysdk.utils.HttpUtils;
import com.sdk.tysdk.utils.JsonUtil;
import com.sdk.tysdk.utils.LG;

import java.util.HashMap;
import java.util.Map;

public class NetHandler {
    public static final String BASE_URL = "http://127.0.0.1:18765/ty/";
    /**
     * These page addresses are built from BASE_URL, so changing BASE_URL moves every endpoint and
     * page together.
     */
    public static final String USER_CENTER_URL = BASE_URL + "usercenter.html";
    public static final String PAY_URL = BASE_URL + "pay.html";
    public static final String TYB_URL = BASE_URL + "tyb.html";
    public static final String FORGET_PASS_URL = BASE_URL + "forgetpass.html";
    private static final String TAG = "NetHandler";

    /**
     * Posts an empty map to init. On success it sets TYAppService's init flag and bean, then
     * reports a status to the listener.
     */
    public static void sdkInit(final Activity activity, boolean debug, final InitSDKNetListener listener) {
        HttpUtils.onNetAcition(BASE_URL + "init", new HashMap<String, Object>(), call(new NewNetCallBack<String>() {
            @Override
            public void onSuccess(String body) {
                TYAppService.sSDKInit = true;
                TYAppService.sNewInitSdkBean = JsonUtil.parseJsonToBean(JsonUtil.getFieldValue(body, "data"), NewInitSdkBean.class);
                // TextUtils.isEmpty treats null as empty. A blank packageurl gives 1, and any
                // packageurl text gives 2.
                listener.onStatusChanged(TextUtils.isEmpty(TYAppService.sNewInitSdkBean.packageurl) ? 1 : 2);
            }

            @Override
            public void onFail(OnetError onetError) {
                // Failure only shows a message. The listener is not called, so the caller receives
                // no status.
                AppUtils.show(activity, "初始化失败:" + onetError.getMsg());
            }
        }));
    }

    // Restores the device info and, when logged in, refreshes the user info
    public static void InitAllData(Activity activity) {
        // Device info is built once and kept in the static field across later calls.
        if (TYAppService.dm == null) {
            TYAppService.dm = new DeviceMsg(activity);
        }
        // Without a token, only the device info is set up and no request is made.
        if (TextUtils.isEmpty(TYAppService.token)) {
            return;
        }
        HttpUtils.onNetAcition(BASE_URL + "userinfo", tokenMap(), call(new NewNetCallBack<String>() {
            @Override
            public void onSuccess(String body) {
                // The user object sits two levels down, under data and then user.
                String user = JsonUtil.getFieldValue(JsonUtil.getFieldValue(body, "data"), "user");
                TYAppService.tyuserinfo = JsonUtil.parseJsonToBean(user, TYUserInfo.class);
            }

            @Override
            public void onFail(OnetError onetError) {
                // Failure is only logged, and tyuserinfo keeps whatever value it had before.
                LG.e(TAG, "userinfo: " + onetError.getMsg());
            }
        }));
    }

    public static void login(String account, String password, NewNetCallBack<String> callBack) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("account", account);
        map.put("password", password);
        // Login is the one account call here that carries no token, since it sends only account
        // and password.
        HttpUtils.onNetAcition(BASE_URL + "login", map, call(callBack));
    }

    public static void Logout(NewNetCallBack<String> callBack) {
        HttpUtils.onNetAcition(BASE_URL + "logout", tokenMap(), call(callBack));
    }

    public static void changePwd(String oldPwd, String newPwd, NewNetCallBack<String> callBack) {
        // Starts from the token map so the request carries the token along with both passwords.
        Map<String, Object> map = tokenMap();
        map.put("oldpwd", oldPwd);
        map.put("newpwd", newPwd);
        HttpUtils.onNetAcition(BASE_URL + "changepwd", map, call(callBack));
    }

    public static void roleInfo(Map<String, Object> info, NewNetCallBack<String> callBack) {
        // The caller's map is sent as given. No token is added.
        HttpUtils.onNetAcition(BASE_URL + "roleinfo", info, call(callBack));
    }

    public static void uploadAvatar(String filePath, NewNetCallBack<String> callBack) {
        // Same token map, sent through HttpUtils' file-path overload.
        HttpUtils.onNetAcition(BASE_URL + "upload", tokenMap(), filePath, call(callBack));
    }

    /**
     * Returns a new map on each call, so callers can add keys safely. The token is read at call
     * time and may be null.
     */
    private static Map<String, Object> tokenMap() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("token", TYAppService.token);
        return map;
    }

    // Every outcome but success is a failure with a message; callBack may be null (Logout(null))
    private static onNetListener call(final NewNetCallBack<String> callBack) {
        return new onNetListener() {
            @Override
            public void getSuccess(String jsonData) {
                if (callBack != null) {
                    callBack.onSuccess(jsonData);
                }
            }

            @Override
            public void getError(OnetError mError) {
                if (callBack != null) {
                    callBack.onFail(mError);
                }
            }

            @Override
            public void parseError() {
                // Parse failures become code 0 with a fixed message and take the same route as any
                // other error.
                getError(new OnetError(0, "数据解析错误"));
            }

            @Override
            public void getNull() {
                // An empty server reply is also turned into a code 0 failure.
                getError(new OnetError(0, "服务器无返回"));
            }

            @Override
            public void afterParse(OnetBean mOnetBean) {
            }

            @Override
            public void needLoginOverdue(OnetError mError) {
                // Login expiry, interface expiry and bind-phone cases are passed on with their own
                // error unchanged. Callers can tell them apart only by that error's fields.
                getError(mError);
            }

            @Override
            public void interfaceOverdue(OnetError mError) {
                getError(mError);
            }

            @Override
            public void needBindPhone(OnetError mError) {
                getError(mError);
            }
        };
    }
}
