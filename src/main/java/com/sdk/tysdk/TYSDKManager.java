/*
 * Acts as the single entry point a game calls for init, login, logout, payment, floating window
 * and exit. Each call checks its arguments, then passes the real work to runnables posted on the
 * main looper or to NetHandler. State is shared through public static fields here and on
 * TYAppService: the current activity, registered callbacks, credentials, token and init flags.
 * initSDK must run first, and Login refuses to run until init is set and
 * TYAppService.sIsInitSuccess has been raised through mInitLis. The exit paths log the user out,
 * recycle resources, send the task to the home screen and end the process.
 */
package com.sdk.tysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.sdk.tysdk.bean.RealNameInfo;
import com.sdk.tysdk.bean.TYParam;
import com.sdk.tysdk.bean.TYPayParam;
import com.sdk.tysdk.bean.TYUserInfo;
import com.sdk.tysdk.db.ACache;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.ITYApi;
import com.sdk.tysdk.interfaces.InitSDKListener;
import com.sdk.tysdk.interfaces.InitSDKNetListener;
import com.sdk.tysdk.interfaces.NeedLogoutCallBack;
import com.sdk.tysdk.interfaces.OnLoginListener;
import com.sdk.tysdk.interfaces.OnPaymentListener;
import com.sdk.tysdk.interfaces.OnUpdateListener;
import com.sdk.tysdk.interfaces.SwitchAccountCallBack;
import com.sdk.tysdk.interfaces.SwitchUserCallBack;
import com.sdk.tysdk.interfaces.UserLoginOutFinishCallBack;
import com.sdk.tysdk.run.GamePayRun;
import com.sdk.tysdk.run.InfoRun;
import com.sdk.tysdk.run.LoginRun;
import com.sdk.tysdk.run.LogoutRun;
import com.sdk.tysdk.run.OpenUIRun;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.CrashHandler;
import com.sdk.tysdk.utils.DeviceMsg;
import com.sdk.tysdk.utils.Dialogs;
import com.sdk.tysdk.utils.FloatWindowUtils;
import com.sdk.tysdk.utils.HttpUtils;
import com.sdk.tysdk.utils.LG;
import com.sdk.tysdk.utils.PermissionUtil;
import com.sdk.tysdk.utils.Ry;
import com.sdk.tysdk.utils.SdkInfoUtil;
import com.sdk.tysdk.utils.UserStatasUtils;

import java.util.HashMap;

import org.json.JSONObject;

public final class TYSDKManager implements ITYApi {
    private static final String TAG = TYSDKManager.class.getSimpleName();

    /**
     * Set by Login only after all its checks pass; GoOut invokes it two seconds after announcing
     * an expired login.
     */
    public static NeedLogoutCallBack mNeedLogoutCallBack;
    /**
     * Stored by Pay after validation so the flow started by GamePayRun can report back; each
     * accepted Pay call replaces the previous listener.
     */
    public static OnPaymentListener sOnPaymentListener;
    /**
     * LogOut overwrites this only when given a non-null callback, so an earlier callback survives
     * a LogOut call with null.
     */
    public static UserLoginOutFinishCallBack finishCallBack;
    /**
     * Holds the activity from the latest initSDK, Login, LogOut, Pay, float-view, showSDKMainView
     * or switchUser call; GoOut, mInitLis and exit fall back on it when they have no activity of
     * their own.
     */
    public static Activity sActivity;
    public static Context sProviderContext;

    private static TYSDKManager sTYSDKManager;
    private InitSDKListener mInitSDKNetListener;
    /**
     * Set at the end of initSDK once the parameters pass validation, whatever the network init
     * later reports, which is why Login also checks TYAppService.sIsInitSuccess.
     */
    private static boolean init;
    /**
     * Defaults to true, so initSDK installs CrashHandler unless setCrashCatch(false) was called
     * before it and log output is off.
     */
    private static boolean isCrashCatch = true;

    /**
     * Name of an asset file whose presence, checked in initSDK, turns on canLoginerrorcb.
     */
    private static final String CANLOGINERRORCALLBACK = "canloginerrorcallback";
    /**
     * initSDK overwrites this from the asset check, so a value set through setCanLoginErrorCB only
     * lasts if set after initSDK.
     */
    private static boolean canLoginerrorcb;

    public static boolean isShowLogingErrorMsg = true;
    public static boolean isShowregistErrorMsg = true;
    public static boolean isRealName;
    public static int real_type;
    public static int idcardcanskip;


    public static boolean firstrequestPermissions;
    /**
     * REQUESTWRITE is derived from this: 4545 + 1 = 4546, the request code used for the storage
     * permission request in Login.
     */
    private static int REQUESTCAMERA = 4545;
    private static int REQUESTWRITE = REQUESTCAMERA + 1 ;
    /**
     * Only ever set to true, by initSDK with debug true; a later non-debug initSDK does not clear
     * it.
     */
    private static boolean isdebug;

    /**
     * Lazily creates the one instance; synchronized so two threads making the first call cannot
     * each create one.
     */
    public static final synchronized TYSDKManager getInstance() {
        if (sTYSDKManager == null) {
            Log.e(TAG, "TYSDKManager is null");
            sTYSDKManager = new TYSDKManager();
        }
        return sTYSDKManager;
    }

    private TYSDKManager() {
    }

    @Override
    public final void initSDK(Activity activity, TYParam param, InitSDKListener listener) {
        Log.e(TAG, "initSDK  undebug");
        // Same as the four-argument form with debug set to false.
        initSDK(activity,param,false,listener);
    }

    @Override
    public final void initSDK(Activity activity, TYParam param, boolean debug, InitSDKListener listener) {
        // Being off the main thread is only logged; initialization continues.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Log.e(TAG, "initSDK: 不是在主线程");
        }
        Log.e(TAG, "initSDK  debug is " + debug);

        if (activity == null) {
            Log.e(TAG, "initSDK: activity is null");
            return;
        }

        sActivity = activity;
        TYAppService.targetSdkVersion = AppUtils.targetSdkVersion_get(activity);

        Ry.init(activity);

        boolean outPutLog = AppUtils.isOutPutLog();
        if (debug) {
            isdebug = true;
            LG.isdebug = debug;
        }
        // The crash handler is installed when either crash catching is enabled or the app asks for
        // log output.
        if (isCrashCatch||outPutLog)CrashHandler.toWork(activity);
        LG.isdebug = outPutLog;
        LG.pugLog = outPutLog;

        // The parameter check comes after sActivity, Ry and logging are set up, so those take
        // effect even when init aborts here.
        if (param == null) {
            Log.e(TAG, "initSDK: TYParam is null");
            AppUtils.show(activity, "TYParam is null");
            return;
        }


        canLoginerrorcb = AppUtils.fileIsOnAssets(activity, CANLOGINERRORCALLBACK);
        Log.e(TAG, "initSDK: canLoginerrorcb " + canLoginerrorcb);
        String _ty_appid = param.TY_APPID;
        String _ty_clientid = param.TY_CLIENTID;
        String _ty_clientkey = param.TY_CLIENTKEY;
        // The client key is masked: the log shows "***" when it is set and an empty string
        // otherwise.
        LG.e("tysdk_typaram", "ty_appid : " + _ty_appid+",ty_clientid : "+_ty_clientid + ",ty_clientkey : "+ (TextUtils.isEmpty(_ty_clientkey) ? "" : "***"));
        // Checked in the order app id, client id, client key; the first empty one shows a message
        // and returns, leaving init false.
        if (TextUtils.isEmpty(_ty_appid)) {
            Log.e(TAG, "initSDK: TY_APPID is null");
            AppUtils.show(activity, "TY_APPID is null");
            return;
        } else if (TextUtils.isEmpty(_ty_clientid)) {
            Log.e(TAG, "initSDK: TY_CLIENTID is null");
            AppUtils.show(activity, "TY_CLIENTID is null");
            return;
        } else if (TextUtils.isEmpty(_ty_clientkey)) {
            Log.e(TAG, "initSDK: TY_CLIENTKEY is null");
            AppUtils.show(activity, "TY_CLIENTKEY is null");
            return;
        }
        TYAppService.appid = param.TY_APPID;
        TYAppService.clientId = param.TY_CLIENTID;
        TYAppService.clientKey = param.TY_CLIENTKEY;

        mInitSDKNetListener = listener;
        // The cache is cleared before the fresh DeviceMsg is stored under key dm with a lifetime
        // value of 60 * 60 * 24 = 86400.
        ACache.get(sActivity).clear();
        TYAppService.startService(sActivity);
        TYAppService.dm = new DeviceMsg(sActivity);
        ACache.get(sActivity).put("dm", TYAppService.dm, 60 * 60 * 24);

        SdkInfoUtil.configAndSavaeData(sActivity);


        // The outcome is reported to mInitLis; init is set right after this call returns,
        // independent of that outcome.
        NetHandler.sdkInit(sActivity,debug, mInitLis);
        init = true;
        TYAppService.ShowFloatLayout = true;
    }

    @Override
    public final void setCanLoginErrorCB(boolean canerr_cb) {
        canLoginerrorcb = canerr_cb;
    }

    @Override
    public final boolean getCanLoginErrorCB() {
        return canLoginerrorcb;
    }

    @Override
    public final void setServerID(String server_id) {
        // A null or empty id is ignored and the previous server id is kept.
        if (!TextUtils.isEmpty(server_id))
            TYAppService.server_id = server_id;
    }

    @Override
    public void setSwitchAccountListener(SwitchAccountCallBack call) {
        // Kept in the static accountCallBack field.
        accountCallBack = call;
    }

    @Override
    public final void Login(Activity activity, OnLoginListener callback, NeedLogoutCallBack needLogoutCallBack) {

        if (!init) {
            AppUtils.show(activity, "SDK未初始化成功请检查网络!");
            return;
        }

        if (activity == null) {
            Log.e(TAG, "Login: activity is null");
            return;
        }

        sActivity = activity;
        SdkInfoUtil.configAndSavaeData(sActivity);
        if (callback == null) {
            AppUtils.show(activity, "未设置登录回调");
            return;
        } else if (needLogoutCallBack == null) {
            AppUtils.show(activity, "未设置强制退出回调");
            return;
        }


        // Missing device info triggers a data reload and the login is dropped, so the game must
        // call Login again.
        if (TYAppService.dm == null) {
            if (isdebug)AppUtils.show(activity, "设备信息为空");
            NetHandler.InitAllData(activity);
            return;
        }
        // When network init has not reported success, init is started again with the same mInitLis
        // and this login is dropped.
        if (!TYAppService.sIsInitSuccess) {
            if (isdebug)AppUtils.show(activity, "SDK初始化失败..");
            NetHandler.sdkInit(activity,isdebug, mInitLis);
            AppUtils.show(activity, "未初始化");
            return;
        }

        // Only warns; login still proceeds without a connection
        boolean isConneted = HttpUtils.isNetWorkConneted(activity);
        if (!isConneted) {
            AppUtils.show(activity, "请检查网络");
        }

        mNeedLogoutCallBack = needLogoutCallBack;
        // LoginRun is posted first; the permission check is posted with a 5 ms delay so it runs
        // after the login UI has been queued.
        new Handler(Looper.getMainLooper()).post(new LoginRun(activity, callback));
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // firstrequestPermissions is static and set on the first prompt, so the storage
                // tip shows at most once per process unless the flag is reset.
                if (!PermissionUtil.canREAD_WRITE(activity) && !firstrequestPermissions) {
                    firstrequestPermissions = true;
                    Dialogs.showPermissionTip(activity, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Uses request code REQUESTWRITE (4546).
                            PermissionUtil.requestPermissions_EXTERNAL_STORAGE(activity, REQUESTWRITE);
                            PermissionUtil.check30(activity, "1");
                        }
                    });
                }
            }
        }, 5);

    }

    @Override
    public final void LogOut(Activity activity, final UserLoginOutFinishCallBack callBack) {
        if (activity == null) {
            Log.e(TAG, "LogOut: sActivity is null");
            return;
        }
        sActivity = activity;
        Ry.init(activity);
        if (callBack != null)
            finishCallBack = callBack;

        // LogoutRun receives this listener; finish runs only when it is clicked, with this call's
        // callBack, and does nothing if that callBack is null.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TYSDKManager.getInstance().finish(activity, callBack);
            }
        };
        new Handler(Looper.getMainLooper()).post(new LogoutRun(activity, onClickListener));
    }

    /**
     * Runs preExit first, then on the UI thread asks the callback for an activity, finishes it and
     * calls exit, which ends the process; with no activity it exits through sActivity instead.
     */
    private void finish(final Activity activity, final UserLoginOutFinishCallBack callBack) {
        if (callBack == null) return;

        preExit(activity);
        if (activity != null)
            activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                    Activity _act = callBack.LoginOut();
                    if (_act != null) {
                        Log.e(TAG, "invoke finish callback");
                        _act.finish();
                    } else
                        Log.e(TAG, "invoke finish callback act is null");

                // _act may be null here; exit then uses sActivity for the home intent.
                exit(_act);
            }
        });
            else {
            Log.e(TAG, "LogOut: callBack is not null 2, sActivity is null");
            if (sActivity != null)
                exit(sActivity);
        }
    }

    /**
     * Shows the expiry message, then after 2000 ms logs the user out (if an activity is known) and
     * notifies mNeedLogoutCallBack; the process is not ended here.
     */
    public static void GoOut() {
        AppUtils.show(sActivity, "登录过期,游戏将在2s后退出");

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (sActivity != null) {
                    UserStatasUtils.logout(sActivity);
                }

                if (mNeedLogoutCallBack != null)
                    mNeedLogoutCallBack.onLoginOut();
            }
        }, 2000);
    }

    public static String updateContent;
    public static int hasidcard;
    // Status 1: init succeeded; status 2: an update is available
    private final InitSDKNetListener mInitLis = new InitSDKNetListener() {

        @Override
        public void onStatusChanged(int type) {

            // Any status other than 1 or 2 is ignored.
            switch (type) {
                case 1:
                    Log.e(TAG, "init Success");
                    // Login checks this flag before starting.
                    TYAppService.sIsInitSuccess = true;
                    if (isdebug)
                        AppUtils.show(sActivity, "初始化成功");

                    if (mInitSDKNetListener != null) {
                        mInitSDKNetListener.onSuccess();
                    }
                    break;
                case 2:
                    Log.e(TAG, "init updata");
                    if (isdebug)
                        AppUtils.show(sActivity, "请更新游戏");

                    // In debug mode an update status leaves sIsInitSuccess as it was, so login
                    // keeps working.
                    if (!isdebug) {
                        TYAppService.sIsInitSuccess = false;
                    }


                    if (TYAppService.sNewInitSdkBean != null) {
                        final String url = TYAppService.sNewInitSdkBean.packageurl;
                        // With no url or no activity no dialog appears, so in non-debug mode init
                        // stays unsuccessful and the listener is not called.
                        if (url != null && sActivity != null) {
                            Dialogs.showUpdata(sActivity, TYAppService.sNewInitSdkBean.forceUpdate, TYAppService.sNewInitSdkBean.updateContent,new OnUpdateListener() {
                                @Override
                                public void update() {
                                    if (!isdebug) {
                                    // url is known to be non-null here but may still be empty.
                                    if (!TextUtils.isEmpty(url)) {
                                        AppUtils.openWebView(sActivity, url);
                                    } else {
                                        AppUtils.show(sActivity, "地址为空");
                                    }
                                    } else {
                                        AppUtils.show(sActivity, "DEBUG模式");
                                    }
                                }

                                @Override
                                public void skip() {

                                    // Only an optional update (forceUpdate == 0) can be skipped
                                    // into success; a forced update leaves init unsuccessful and
                                    // onSuccess uncalled.
                                    if (TYAppService.sNewInitSdkBean.forceUpdate == 0 && mInitSDKNetListener != null) {
                                        TYAppService.sIsInitSuccess = true;
                                        mInitSDKNetListener.onSuccess();
                                    }

                                }
                            }
                            );
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public final void Pay(Activity activity, TYPayParam param, OnPaymentListener callback) {

        if (activity == null) {
            Log.e(TAG, "Pay: activity is null");
            return;
        }

        sActivity = activity;

        // Unlike Login, Pay aborts when no network is detected.
        boolean isConneted = HttpUtils.isNetWorkConneted(activity);
        if (!isConneted) {
            AppUtils.show(activity, "请检查网络");
            Log.e(TAG, "Pay: net is no link");
            return;
        }

        if (param == null) {
            Log.e(TAG, "Pay: TYPayParam is null");
            return;
        }

        // Required fields are checked in this order; the first empty one shows a message and
        // aborts.
        if (TextUtils.isEmpty(param.roleid)) {
            AppUtils.show(activity, "rolei is null");
            Log.e(TAG, "Pay: rolei is null");
            return;
        } else if (TextUtils.isEmpty(param.serverid)) {
            AppUtils.show(activity, "serverid is null");
            Log.e(TAG, "Pay: serverid is null");
            return;
        } else if (TextUtils.isEmpty(param.productname)) {
            AppUtils.show(activity, "productname is null");
            Log.e(TAG, "Pay: productname is null");
            return;
        } else if (TextUtils.isEmpty(param.productdesc)) {
            AppUtils.show(activity, "productdesc is null");
            Log.e(TAG, "Pay: productdesc is null");
            return;
        } else if (TextUtils.isEmpty(param.attach)) {
            AppUtils.show(activity, "attach is null");
            Log.e(TAG, "Pay: attach is null");
            return;
        } else if (TextUtils.isEmpty(param.remark)) {
            // An empty remark is only logged
            Log.e(TAG, "Pay: remark is null");
        }
        // Only an exact zero amount is rejected here.
        if (param.money == 0d) {
            AppUtils.show(activity, "money is 0");
            Log.e(TAG, "Pay: money is null");
            return;
        }

        if (callback == null) {
            AppUtils.show(activity, "callback is null");
            Log.e(TAG, "Pay: callback is null");
            return;
        }
        sOnPaymentListener = callback;

        // The listener is stored before posting so the payment flow can already reach it.
        new Handler(Looper.getMainLooper()).post(new GamePayRun(activity, param));
    }

    @Override
    public final void showFloatView(Activity activity) {
        Log.e("TAG", "showFloatView");
        if (activity == null) {
            Log.e(TAG, "showFloatView: activity is null");
            return;
        }
        sActivity = activity;
        // Does nothing until initSDK has passed validation.
        if (init) {
            // Data is reloaded even without a login; the floating window itself opens only when a
            // token exists.
            NetHandler.InitAllData(activity);

            if (TextUtils.isEmpty(TYAppService.token)) {
                return;
            }

            FloatWindowUtils.openFloatWindow(activity);
        }
    }

    @Override
    public final void removeFloatView(Activity activity) {
        Log.e("TAG", "removeFloatView");
        if (activity == null) {
            Log.e(TAG, "removeFloatView: activity is null");
            return;
        }
        sActivity = activity;
        FloatWindowUtils.closeFloatWindow();
        FloatWindowUtils.stop();
    }


    @Override
    public final RealNameInfo getRealNameInfo() {
        TYUserInfo userInfo = TYAppService.tyuserinfo;
        if (userInfo == null)
            return null;
        String name = userInfo.getName();
        String identity = userInfo.getIdentity();
        if (TextUtils.isEmpty(name)) {
            name = "";
        }

        if (TextUtils.isEmpty(identity)) {
            identity = "";
        }

        return new RealNameInfo(name, identity);
    }

    @Override
    public void showSDKMainView(Activity activity) {
        // The login check runs before the null-activity check.
        if (TYAppService.tyuserinfo == null) {
            AppUtils.show(activity, "未登录");
            return;
        }
        if (activity == null) {
            Log.e(TAG, "showSDKMainView: activity is null");
            return;
        }
        sActivity = activity;
        // Needs both user info and a non-null token; an empty token passes this check, unlike
        // isLogin.
        if (TYAppService.token != null)
            new Handler(Looper.getMainLooper()).post(new OpenUIRun(activity));
        else
            AppUtils.show(activity, "未登录");
    }

    public static SwitchUserCallBack sSwitchUserCallBack;
    public static SwitchAccountCallBack accountCallBack;
    @Override
    public void switchUser(Activity activity, SwitchUserCallBack callBack) {
        if (activity == null) {
            Log.e(TAG, "switchUser: activity is null");
            return;
        }
        sActivity = activity;
        sSwitchUserCallBack = callBack;
    }

    @Override
    public void setInfo(Activity act, JSONObject jsonObject) {
        // jsonObject must be non-null, since toString is called on it before posting.
        Log.e(TAG, "tysdkma_setInfo: " + jsonObject.toString());
        new Handler(Looper.getMainLooper()).post(new InfoRun(act, jsonObject));
    }

    @Override
    public void setInfo(Activity act, HashMap<String, Object> map) {
        Log.e(TAG, "tysdkma_setInfo:_m " + map.toString());
        new Handler(Looper.getMainLooper()).post(new InfoRun(act, map));
    }

    @Override
    public void exit(Activity act) {

        if (act != null) {
            UserStatasUtils.logout(act);
        }
        else {
            Log.e(TAG, "exit:  Activity is null");
        }

        NetHandler.Logout(null);
        AppUtils.recycle();

        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With no activity given, the home intent is sent through sActivity, and skipped if that
        // is also null.
        if (act == null) {
            if (sActivity != null)
                sActivity.startActivity(i);
        }else {
            act.startActivity(i);
        }

        System.exit(0);
    }

    @Override
    public void preExit(Activity act) {
        if (act != null) {
            UserStatasUtils.logout(act);
        }else {
            Log.e(TAG, "LogOut: callBack is not null 1, sActivity is null");
        }

        NetHandler.Logout(null);
        AppUtils.recycle();
    }

    @Override
    public void setLoginErrorMsgShow(boolean ret) {
        isShowLogingErrorMsg = ret;
    }

    @Override
    public void setShowregistErrorMsg(boolean ret) {
        isShowregistErrorMsg = ret;
    }

    @Override
    public boolean isLogin() {
        // Logged in means a non-null, non-empty token.
        if (TextUtils.isEmpty(TYAppService.token)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isInit() {
        // Reads TYAppService.sSDKInit, which is neither this class's init flag nor sIsInitSuccess.
        return TYAppService.sSDKInit;
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public void setCrashCatch(boolean c) {
        isCrashCatch = c;
    }

    @Override
    public String getSDKVer() {
        return "v5.2.7";
    }
}
