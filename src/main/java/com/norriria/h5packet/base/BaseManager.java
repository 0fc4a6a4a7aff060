/*
 * Bridges a web page in a WebView to a native game SDK. Public methods marked @JavascriptInterface
 * are called from page script. They log or parse their input and hand each SDK call to the
 * activity's UI thread through runOnUiThread. initSDK starts SDK setup once, guarded by
 * initStatue. The callback registered in init moves that status forward, shows the login screen on
 * success and passes login and logout events to the subclass through loginCallback and reload.
 * Role and order data arrive as JSON strings and are copied field by field into the SDK's model
 * objects before being sent.
 */
package com.norriria.h5packet.base;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.norriria.usrcck.NorriRiaManager;
import com.norriria.usrcck.model.GameRoleData;
import com.norriria.usrcck.model.OrderInfo;
import com.norriria.usrcck.units.BstLog;
import com.norriria.usrcck.units.GCallback;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseManager {

    protected Activity mActivity;
    protected String lastPageUrl;
    public boolean reload;
    /**
     * Setup state driven by initSDK and the init callback: 0 means not started or failed, 1 means
     * setup is running, and 2 means the SDK reported success. Only state 0 lets initSDK start
     * setup again.
     */
    protected int initStatue;

    /**
     * Held weakly, so the view can be collected while this manager lives. Readers check both the
     * reference and get() before use.
     */
    public WeakReference<WebView> mWebView;
    public String gameUrl;

    public boolean isPermissionsSuccess;
    public String[] permissions;
    public int P_REQUEST_CODE = 123;

    /**
     * Page-side logging hook; initSDK also routes its own trace through here.
     */
    @JavascriptInterface
    public void logcat(final String text) {
        BstLog.d("BaseManager", "h5日志：" + text);
    }

    /**
     * Bridge calls arrive on a thread other than the UI thread, so setup is posted with
     * runOnUiThread. Repeated calls while the status is 1 or 2 return at once. After sdk_init_fail
     * resets it to 0, a new call retries.
     */
    @JavascriptInterface
    public void initSDK() {
        logcat("initSDK");
        if (initStatue != 0) {
            return;
        }
        // Set before posting, so a second call arriving before init runs sees 1 and returns.
        initStatue = 1;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                init();
            }
        });
    }

    @JavascriptInterface
    public void SdkShowLogin() {
        BstLog.i("SdkShowLogin");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NorriRiaManager.getInstance().SdkShowLogin();
            }
        });
    }

    @JavascriptInterface
    public void SdkChangeAccount() {
        BstLog.i("SdkChangeAccount");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NorriRiaManager.getInstance().SdkChangeAccount();
            }
        });
    }

    @JavascriptInterface
    public void SdkLogout() {
        BstLog.i("SdkLogout");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NorriRiaManager.getInstance().SdkLogout();
            }
        });
    }

    /**
     * Expects a JSON object whose gamerole and orderinfo fields hold nested objects, plus
     * timestamp and sign strings passed to the recharge call unchanged. optString yields the
     * nested object's text whether it was sent as an object or as a string of JSON. A missing
     * field gives an empty string, so new JSONObject throws and the catch ends the call before any
     * SDK call.
     */
    @JavascriptInterface
    public void native_create_order(String json) {
        BstLog.i("native_create_order -- json", json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            final String gamerole = jsonObject.optString("gamerole");
            JSONObject roleJObj = new JSONObject(gamerole);

            String orderinfo = jsonObject.optString("orderinfo");
            JSONObject orderJson = new JSONObject(orderinfo);
            final String timestamp = jsonObject.optString("timestamp");
            final String sign = jsonObject.optString("sign");

            // Absent role keys fall back to empty text, or to "0" for numeric-looking ones. The
            // event name defaults to 充值 here, whereas native_uprole defaults it to 升级.
            final GameRoleData mRole = new GameRoleData();
            mRole.setServerId(roleJObj.optString("serverid", ""));
            mRole.setServerName(roleJObj.optString("servername", ""));
            mRole.setRoleId(roleJObj.optString("roleid", ""));
            mRole.setRoleName(roleJObj.optString("rolename", ""));
            mRole.setRoleLevel(roleJObj.optString("rolelevel", "0"));
            mRole.setRoleBalance(roleJObj.optString("rolebalance", "0"));
            mRole.setPartyRoleId(roleJObj.optString("partyid", ""));
            mRole.setRolePower(roleJObj.optString("rolepower", "0"));
            mRole.setVipLevel(roleJObj.optString("viplevel", "0"));
            mRole.setRoleGender(roleJObj.optString("rolegender", ""));
            mRole.setPartyName(roleJObj.optString("partyrolename", ""));
            mRole.setProfessionId(roleJObj.optString("professionid", ""));
            mRole.setProfession(roleJObj.optString("profession", ""));
            mRole.setFriendList(roleJObj.optString("friendlist", ""));
            mRole.setEventName(roleJObj.optString("eventname", "充值"));

            final OrderInfo info = new OrderInfo();
            info.setCpOrderID(orderJson.optString("cp_order_id", ""));
            // order_amount has no default, so a missing or non-numeric value becomes NaN.
            // gamecount defaults to 1.
            info.setAmount(orderJson.optDouble("order_amount"));
            info.setCount(orderJson.optInt("gamecount", 1));
            info.setGoodsID(orderJson.optString("goods_id", ""));
            info.setGoodsName(orderJson.optString("goods_name", ""));
            info.setGoodsDesc(orderJson.optString("goods_desc", ""));
            info.setExtrasParams(orderJson.optString("extras_params", ""));

            // Role, order, timestamp and sign are final so the UI-thread runnable can capture
            // them.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    NorriRiaManager.getInstance().SdkShowRecharge(mRole, info, timestamp, sign);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same role parsing as native_create_order, without order data. The result goes to the SDK's
     * role upload instead of recharge.
     */
    @JavascriptInterface
    public void native_uprole(String json) {
        BstLog.i("native_uprole -- json", json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            String gamerole = jsonObject.optString("gamerole");
            JSONObject roleJObj = new JSONObject(gamerole);
            final GameRoleData mRole = new GameRoleData();
            mRole.setServerId(roleJObj.optString("serverid", ""));
            mRole.setServerName(roleJObj.optString("servername", ""));
            mRole.setRoleId(roleJObj.optString("roleid", ""));
            mRole.setRoleName(roleJObj.optString("rolename", ""));
            mRole.setRoleLevel(roleJObj.optString("rolelevel", "0"));
            mRole.setRoleBalance(roleJObj.optString("rolebalance", "0"));
            mRole.setPartyRoleId(roleJObj.optString("partyid", ""));
            mRole.setRolePower(roleJObj.optString("rolepower", "0"));
            mRole.setVipLevel(roleJObj.optString("viplevel", "0"));
            mRole.setRoleGender(roleJObj.optString("rolegender", ""));
            mRole.setPartyName(roleJObj.optString("partyrolename", ""));
            mRole.setProfessionId(roleJObj.optString("professionid", ""));
            mRole.setProfession(roleJObj.optString("profession", ""));
            mRole.setFriendList(roleJObj.optString("friendlist", ""));
            mRole.setEventName(roleJObj.optString("eventname", "升级"));

            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    NorriRiaManager.getInstance().SdkUploadGameRoleInfo(mRole);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With a live WebView, stops loading, drops the cache including disk files (the true argument)
     * and clears back history before logging out. SdkLogout is itself a bridge method, so from
     * inside this runnable it queues a further UI-thread task rather than logging out inline. If
     * the view has been collected, nothing happens.
     */
    @JavascriptInterface
    public void native_reload_top_browser() {
        try {
            BstLog.i("native_reload_top_browser");
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mWebView != null && mWebView.get() != null) {
                        mWebView.get().stopLoading();
                        mWebView.get().clearCache(true);
                        mWebView.get().clearHistory();
                        SdkLogout();
                    }
                }
            });
        } catch (Exception e) {
            BstLog.e("native_reload_top_browser", e);
        }
    }

    /**
     * Parses the page's text as an intent URI. Adding CATEGORY_BROWSABLE and clearing component
     * and selector make the intent resolve only by ordinary matching against activities that
     * accept browsable links, rather than going to a class named inside the URI. A malformed URI
     * or a missing matching activity throws, and the exception is dropped.
     */
    @JavascriptInterface
    public void native_open_browser(final String url) {
        BstLog.i("native_open_browser:" + url);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    mActivity.startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Boolean.parseBoolean is true only for "true" in any letter case; null, "1" or "yes" all hide
     * the float view.
     */
    @JavascriptInterface
    public void showFloat(final String show) {
        try {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    boolean isShow = Boolean.parseBoolean(show);
                    NorriRiaManager.getInstance().showFloat(isShow);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Routes the page's exit request to the SDK manager's back-press handling.
     */
    @JavascriptInterface
    public void exit() {
        BstLog.i("exit");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                NorriRiaManager.getInstance().onBackPressed();
            }
        });
    }

    /**
     * Registers the callback set with the SDK, and most of its callbacks are empty. Success moves
     * initStatue to 2 and calls SdkShowLogin, which posts the login screen to the UI thread.
     * Failure resets the status to 0 so initSDK can retry.
     */
    protected void init() {
        BstLog.i("init");
        NorriRiaManager.getInstance().init(mActivity, new GCallback() {
            @Override
            public void show_sdk_webview() {

            }

            @Override
            public void js_create_order_success_callback(String s) {

            }

            @Override
            public void sdk_init_success() {
                initStatue = 2;
                SdkShowLogin();
            }

            @Override
            public void sdk_init_fail() {
                initStatue = 0;
            }

            // The id from the SDK is handed to the subclass, which decides what to do with the
            // logged-in user.
            @Override
            public void sdk_login_success(String fid) throws JSONException {
                BstLog.d("BaseManager", "sdk_login_success:" + fid);
                loginCallback(fid);
            }

            // Shows the SDK's message in a long toast; initStatue and the page are left as they
            // are.
            @Override
            public void sdk_login_fail(int code, String msg) {
                Toast.makeText(mActivity, "登录校验失败：" + msg, Toast.LENGTH_LONG).show();
            }

            // An SDK-reported logout is turned into the subclass's reload.
            @Override
            public void sdk_logout() {
                reload();
            }

            @Override
            public void relogin() {

            }

            @Override
            public void exit_app() {

            }

            @Override
            public void sdk_recharge_success(String info) {

            }

            @Override
            public void sdk_recharge_fail(int errorCode, String info) {

            }

            @Override
            public void close_sdk_rechargewindow() {

            }

            @Override
            public void show_sdk_webview_width(int widthPercent) {

            }

            @Override
            public void hide_sdk_loginwindow() {

            }

            @Override
            public void show_float_view(String json) {

            }
        });
    }

    /**
     * Receives the id delivered by sdk_login_success.
     */
    protected abstract void loginCallback(String user);

    /**
     * Called when the SDK reports a logout.
     */
    protected abstract void reload();
}
