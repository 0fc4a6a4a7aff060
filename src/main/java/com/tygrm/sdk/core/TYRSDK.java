/*
 * Singleton bridge between the game and TYSDKManager: it forwards init, login, payment and role
 * reports, and turns the manager's callbacks into numeric codes on a single TYRSDKListener.
 * TYRInit must run first, because login, pay and reportedRoleInfo use the activity and listener it
 * stores. The lifecycle hooks only remove the float view on pause and destroy, and show it again
 * on resume.
 */
package com.tygrm.sdk.core;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.sdk.tysdk.TYSDKManager;
import com.sdk.tysdk.bean.TYParam;
import com.sdk.tysdk.bean.TYPayParam;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.InitSDKListener;
import com.sdk.tysdk.interfaces.NeedLogoutCallBack;
import com.sdk.tysdk.interfaces.OnLoginListener;
import com.sdk.tysdk.interfaces.OnPaymentListener;
import com.sdk.tysdk.interfaces.SwitchUserCallBack;
import com.sdk.tysdk.utils.UserStatasUtils;
import com.tygrm.sdk.bean.TYRLoginBean;
import com.tygrm.sdk.bean.TYRPayBean;
import com.tygrm.sdk.bean.TYRPayGameParams;
import com.tygrm.sdk.bean.TYRUploadInfo;
import com.tygrm.sdk.cb.ITYRBackCallBack;
import com.tygrm.sdk.cb.TYRSDKListener;

import java.util.HashMap;

public class TYRSDK {
    private static TYRSDK sInstance;
    private Activity mActivity;
    private TYRSDKListener mListener;

    /**
     * Created lazily under the class lock, so concurrent first calls still share one instance.
     */
    public static synchronized TYRSDK getInstance() {
        if (sInstance == null) {
            sInstance = new TYRSDK();
        }
        return sInstance;
    }

    /**
     * Storing the activity and listener replaces any stored by an earlier call.
     */
    public void TYRInit(Activity activity, TYRSDKListener listener) {
        mActivity = activity;
        mListener = listener;
        TYParam param = new TYParam();
        // If the package lookup or meta-data read throws, for example when the manifest has no
        // meta-data, the error is logged and init continues with whatever ids were set before the
        // failure.
        try {
            Bundle meta = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
            param.TY_APPID = meta(meta, "TY_APPID");
            param.TY_CLIENTID = meta(meta, "TY_CLIENTID");
            param.TY_CLIENTKEY = meta(meta, "TY_CLIENTKEY");
        } catch (Exception e) {
            Log.e("TYRSDK", "TYRInit: meta-data", e);
        }
        TYSDKManager.getInstance().initSDK(activity, param, new InitSDKListener() {
            @Override
            public void onSuccess() {
                // Only success reaches the game, as code 1.
                mListener.onInitChange(1, "初始化成功");
            }
        });
        TYSDKManager.getInstance().switchUser(activity, new SwitchUserCallBack() {
            @Override
            public void onSwitchUser() {
                // The game receives null here, not a login bean.
                mListener.onSwitchAccount(null);
            }
        });
    }

    private static String meta(Bundle meta, String key) {
        // get is used rather than getString because numeric meta-data values are stored as
        // numbers; 12345 becomes "12345".
        Object value = meta.get(key);
        return value == null ? null : value.toString();
    }

    public void login() {
        TYSDKManager.getInstance().Login(mActivity, new OnLoginListener() {
            @Override
            public void loginSuccess(String uid, String token) {
                // Success is code 2 with the uid as sID; failure below is code 3 with null sID and
                // token.
                mListener.onLoginChange(2, new TYRLoginBean(uid, token, "登录成功"));
            }

            @Override
            public void loginError(String msg) {
                mListener.onLoginChange(3, new TYRLoginBean(null, null, msg));
            }
        }, new NeedLogoutCallBack() {
            @Override
            public void onLoginOut() {
                mListener.onLogout();
            }
        });
    }

    /**
     * Logs out through NetHandler, clears the static session, then notifies the game; the null
     * checks let this run even before TYRInit.
     */
    public void setSubSDKLogout() {
        NetHandler.Logout(null);
        if (mActivity != null) {
            UserStatasUtils.logout(mActivity);
        }
        if (mListener != null) {
            mListener.onLogout();
        }
    }

    public void reportedRoleInfo(TYRUploadInfo info) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("roleid", info.getRoleid());
        map.put("rolename", info.getRolename());
        map.put("rolelevel", info.getRolelevel());
        map.put("zoneid", info.getZoneid());
        map.put("zonename", info.getZonename());
        map.put("balance", info.getBalance());
        map.put("vip", info.getVip());
        map.put("partyname", info.getPartyname());
        map.put("attach", info.getAttach());
        // type goes in as a boxed Integer, while every other value is a String and may be null.
        map.put("type", info.getType());
        TYSDKManager.getInstance().setInfo(mActivity, map);
    }

    public void pay(TYRPayGameParams params) {
        // Final so the callbacks below can read cporderid and return it as payID.
        final TYPayParam param = new TYPayParam();
        param.roleid = params.getRoleid();
        param.rolename = params.getRolename();
        param.serverid = params.getServerId();
        param.servername = params.getServerName();
        param.productname = params.getProduct_name();
        param.productdesc = params.getProduct_des();
        param.attach = params.getAttach();
        param.cporderid = params.getCporder_sn();
        param.money = params.getAmount();
        TYSDKManager.getInstance().Pay(mActivity, param, new OnPaymentListener() {
            @Override
            public void paySuccess(String msg, double money) {
                mListener.onPayResult(4, new TYRPayBean(param.cporderid, msg));
            }

            @Override
            public void payError(String msg, double money) {
                // The exact text "支付结果确认中" gives 7, any other message containing "取消" gives 6, and
                // anything else, including null, gives 5; the null check before contains prevents
                // a NullPointerException.
                int code = "支付结果确认中".equals(msg) ? 7 : msg != null && msg.contains("取消") ? 6 : 5;
                mListener.onPayResult(code, new TYRPayBean(param.cporderid, msg));
            }
        });
    }

    public void onKeyDown(Activity activity, int keyCode, KeyEvent event, ITYRBackCallBack callBack) {
        // Only the back key reaches the callback; other keys are ignored, and nothing reports
        // whether the event was handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            callBack.onGameExcit();
        }
    }

    public void onCreate(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onPause(Activity activity) {
        // Paired with onResume so the float view is shown only while the activity is in the
        // foreground.
        TYSDKManager.getInstance().removeFloatView(activity);
    }

    public void onResume(Activity activity) {
        TYSDKManager.getInstance().showFloatView(activity);
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
        TYSDKManager.getInstance().removeFloatView(activity);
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
