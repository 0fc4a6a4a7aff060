/*
 * Robolectric tests for the TY SDK core against the local server: init checks and the update
 * prompt, the mapping of server replies to callbacks, delayed logout, login state and real-name
 * info, the channel id read from the APK, image caching and upload, small helpers, and payment
 * driven from a page. One Rec object implements every listener and appends a short event string to
 * events, prefixed with worker when called off the main thread, so assertions check both which
 * callback ran and on which thread. next() takes events in order while ticking the main looper,
 * and setUp resets the static SDK state shared between tests.
 */
package com.sdk.tysdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.alipay.sdk.app.PayTask;
import com.sdk.tysdk.bean.*;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.*;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.ui.TYWebViewJS;
import com.sdk.tysdk.utils.*;
import com.tygrm.sdk.bean.TYRLoginBean;
import com.tygrm.sdk.bean.TYRPayBean;
import com.tygrm.sdk.cb.TYRSDKListener;
import com.tygrm.sdk.core.TYRSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.*;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.TyServer;

@RunWith(RobolectricTestRunner.class)
public class TYSDKManagerCoreTest {
    /**
     * Events in arrival order; next() consumes them from the front.
     */
    private final List<String> events = new ArrayList<String>();
    private final Rec rec = new Rec();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        stub.StubServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // These static fields outlive a single test, so the SDK's activity, logout callback, token
        // and the server's new-package flag are all reset before each one.
        TYSDKManager.sActivity = activity;
        TYSDKManager.mNeedLogoutCallBack = null;
        TYAppService.token = null;
        TyServer.sNewPackage = false;
    }

    /**
     * Gives background threads 25 ms to progress, then runs everything they posted to the main
     * looper.
     */
    private static void tick() throws Exception {
        Thread.sleep(25);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits up to 200 ticks, about 5 s, for an event and removes the oldest; it returns null on
     * timeout, which then fails the comparison in the test.
     */
    private String next() throws Exception {
        for (int i = 0; i < 200 && events.isEmpty(); i++) {
            tick();
        }
        return events.isEmpty() ? null : events.remove(0);
    }

    /**
     * Sends a request to an endpoint under NetHandler.BASE_URL with alternating key and value
     * arguments, so post("login", "account", "u2") sends {account=u2}; an odd number of arguments
     * throws ArrayIndexOutOfBoundsException.
     */
    private void post(String endpoint, String... kv) {
        Map<String, Object> map = new HashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        HttpUtils.onNetAcition(NetHandler.BASE_URL + endpoint, map, rec);
    }

    /**
     * Reads one string from the reply's data object; it throws if either the object or the key is
     * missing.
     */
    private static String data(String body, String key) throws Exception {
        return new JSONObject(body).getJSONObject("data").getString(key);
    }

    /**
     * Builds init parameters with fixed app and client ids and the given client key; an empty key
     * is used to reach the key check.
     */
    private static TYParam param(String key) {
        TYParam param = new TYParam();
        param.TY_APPID = "1001";
        param.TY_CLIENTID = "2001";
        param.TY_CLIENTKEY = key;
        return param;
    }

    /**
     * initSDK rejects a null parameter object and an empty client key with toasts, succeeds once a
     * key is given, and when the server reports a new package shows an update dialog.
     */
    @Test
    public void initSDKChecksParamsThenInitsOrOffersUpdate() throws Exception {
        TYSDKManager.getInstance().initSDK(activity, null, rec);
        assertEquals("TYParam is null", ShadowToast.getTextOfLatestToast());
        TYSDKManager.getInstance().initSDK(activity, param(""), rec);
        assertEquals("TY_CLIENTKEY is null", ShadowToast.getTextOfLatestToast());
        TYParam param = param("key");
        TYSDKManager.getInstance().initSDK(activity, param, rec);
        assertEquals("init", next());
        assertTrue(TYSDKManager.getInstance().isInit());

        // With this flag set, the server answers init as if a newer package exists.
        TyServer.sNewPackage = true;
        TYSDKManager.getInstance().initSDK(activity, param, rec);
        for (int i = 0; i < 200 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            tick();
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive choice opens the package URL in an intent and must not report init.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        tick();
        assertEquals(TYAppService.sNewInitSdkBean.packageurl, shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(events.isEmpty());
        // Skipping the update on the negative button is expected to finish init as usual.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals("init", next());
    }

    /**
     * Each kind of server answer maps to exactly one callback, and none of them carries the worker
     * prefix, so every one is delivered on the main thread.
     */
    @Test
    public void onNetAcitionMapsEachAnswerOnTheMainThread() throws Exception {
        // Registers rec as the TYRSDK listener; its onLogout produces the logout event that the
        // expired-token case below expects.
        TYRSDK.getInstance().TYRInit(activity, rec);
        post("init");
        assertEquals("ok", next());
        // The same account is accepted with password 1 and refused with password 2, and the
        // refusal carries the server's message.
        post("login", "account", "u2", "password", "1");
        assertEquals("ok", next());
        post("login", "account", "u2", "password", "2");
        assertEquals("error 密码错误", next());
        // An unknown endpoint answers with status 402 and reaches interfaceOverdue.
        post("gone");
        assertEquals("402", next());
        // An HTML page is not JSON, so it counts as a parse error; the empty avatar reply that
        // follows counts as null.
        post("page.html");
        assertEquals("parse", next());
        post("avatar/none");
        assertEquals("null", next());
        // Nothing listens on port 1 here, so the connection fails and a network error is reported.
        HttpUtils.onNetAcition("http://127.0.0.1:1/", new HashMap<String, Object>(), rec);
        assertTrue(next().startsWith("error 网络错误"));

        // An expired token triggers the logout callback before needLoginOverdue, and the stored
        // token is cleared.
        TYSDKManager.mNeedLogoutCallBack = rec;
        TYAppService.token = "expired";
        post("changepwd", "token", "expired");
        assertEquals("logout", next());
        assertEquals("401", next());
        assertNull(TYAppService.token);
    }

    /**
     * GoOut shows a two-second warning toast, then after exactly 2 s of main-looper time clears
     * the token and calls onLoginOut.
     */
    @Test
    public void goOutLogsOutTwoSecondsLater() {
        TYSDKManager.mNeedLogoutCallBack = rec;
        TYAppService.token = "t";
        TYSDKManager.GoOut();
        assertEquals("登录过期,游戏将在2s后退出", ShadowToast.getTextOfLatestToast());
        // idleFor advances the looper clock without sleeping: at 1900 ms the token is still set,
        // and 100 ms later, at 2000 ms, it is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals("t", TYAppService.token);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNull(TYAppService.token);
        assertEquals("[out]", events.toString());
    }

    /**
     * After init and a login through the form, the SDK reports logged in with the typed name as
     * its real-name info; preExit clears both.
     */
    @Test
    public void realNameAndIsLoginFollowTheLogin() throws Exception {
        TYSDKManager.getInstance().initSDK(activity, param("key"), rec);
        assertEquals("init", next());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TYSDKManager.getInstance().Login(activity, rec, rec);
        // Runs the posted work that shows the login dialog before the dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        View form = dialog.getWindow().getDecorView();
        ((EditText) form.findViewWithTag("account")).setText("张三");
        ((EditText) form.findViewWithTag("password")).setText("pw");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(next().startsWith("login "));
        assertTrue(TYSDKManager.getInstance().isLogin());
        assertEquals("张三", TYSDKManager.getInstance().getRealNameInfo().name);
        TYSDKManager.getInstance().preExit(activity);
        assertFalse(TYSDKManager.getInstance().isLogin());
        assertNull(TYSDKManager.getInstance().getRealNameInfo());
    }

    /**
     * A zip entry named META-INF/gamechannel_777 in the APK at sourceDir sets agentid to 777; the
     * second half shows the value is kept once the APK can no longer be read.
     */
    @Test
    public void channelFromApkBecomesAgentAndIsKept() throws Exception {
        File apk = new File(activity.getCacheDir(), "game.apk");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
        zip.putNextEntry(new ZipEntry("META-INF/gamechannel_777"));
        zip.close();
        activity.getApplicationInfo().sourceDir = apk.getPath();
        SdkInfoUtil.configAndSavaeData(activity);
        assertEquals("777", TYAppService.agentid);

        // A nonexistent sourceDir plus a cleared agentid means 777 can only come from what the
        // first call stored.
        activity.getApplicationInfo().sourceDir = "none";
        TYAppService.agentid = null;
        SdkInfoUtil.configAndSavaeData(activity);
        assertEquals("777", TYAppService.agentid);
    }

    /**
     * loadImage takes a bitmap straight from the memory cache when its key is present; otherwise
     * it downloads the image, here an avatar just uploaded after logging in, and caches it under
     * its URL.
     */
    @Test
    public void loadImageFromMemoryOrServer() throws Exception {
        ImageView cachedView = new ImageView(activity);
        Bitmap cached = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
        LruCacheUtils.getInstance().addBitmapToMemoryCache("mem", cached);
        HttpUtils.loadImage(cachedView, "mem", 0);
        // assertSame proves the cached object itself was used, with no copy and no download.
        assertSame(cached, ((BitmapDrawable) cachedView.getDrawable()).getBitmap());

        // The token from this login is stored before the avatar upload runs.
        NetHandler.login("pic", "1", rec);
        TYAppService.token = data(next(), "token");
        File png = new File(activity.getCacheDir(), "a.png");
        FileOutputStream out = new FileOutputStream(png);
        out.write(Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAUAAAAHCAAAAADlzNgyAAAADElEQVR42mNgIBYAAAAqAAFcHKfvAAAAAElFTkSuQmCC", 0));
        out.close();
        NetHandler.uploadAvatar(png.getPath(), rec);
        ImageView view = new ImageView(activity);
        activity.setContentView(view);
        // The upload reply's data.url is the address that loadImage fetches next.
        String url = data(next(), "url");
        HttpUtils.loadImage(view, url, 0);
        // Waits until the downloaded bitmap is cached under its URL, then checks that the view
        // shows a picture 7 pixels tall.
        for (int i = 0; i < 200 && LruCacheUtils.getInstance().getBitmapFromMemCache(url) == null; i++) {
            tick();
        }
        assertEquals(7, view.getDrawable().getIntrinsicHeight());

        // With no active network, isNetWorkConneted must report false.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(HttpUtils.isNetWorkConneted(activity));
    }

    /**
     * getFieldValue returns a numeric field as text and an empty string for a missing field, and
     * canREAD_WRITE follows the storage grant.
     */
    @Test
    public void jsonFieldAndStoragePermission() {
        assertEquals("1", JsonUtil.getFieldValue("{\"status\":1}", "status"));
        assertEquals("", JsonUtil.getFieldValue("{\"status\":1}", "msg"));
        assertFalse(PermissionUtil.canREAD_WRITE(activity));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(PermissionUtil.canREAD_WRITE(activity));
    }

    /**
     * An alipay_pay call from the page reports through both OnPaymentListener and the JavaScript
     * function named by the third argument: failure first, then success once PayTask.sPay is set,
     * with 6.0 as the amount.
     */
    @Test
    public void alipayFromThePagePaysOrFails() throws Exception {
        TYSDKManager.sOnPaymentListener = rec;
        WebView webView = new WebView(activity);
        TYWebViewJS js = new TYWebViewJS(webView, activity);
        // param1 carries the order string Base64-encoded on one line, and param2 holds the amount
        // that the success event later reports as 6.0.
        String order = Base64.encodeToString("out_trade_no=9".getBytes(), Base64.NO_WRAP);
        String params = "{\"param1\":\"" + order + "\",\"param2\":\"6\",\"param3\":\"\"}";
        js.changeActivity("alipay_pay", params, "payBack");
        assertEquals("payError 支付失败", next());
        // The failure text reaches payBack through a javascript: URL loaded into the same WebView.
        assertEquals("javascript:payBack('支付失败')", shadowOf(webView).getLastLoadedUrl());
        PayTask.sPay = true;
        js.changeActivity("alipay_pay", params, "payBack");
        assertEquals("paySuccess 支付成功 6.0", next());
    }

    /**
     * One object stands in for every listener type, so whichever callback the SDK picks lands in
     * events; callbacks these tests do not examine add nothing.
     */
    private class Rec implements onNetListener, NewNetCallBack<String>, InitSDKListener, NeedLogoutCallBack,
            OnPaymentListener, OnLoginListener, TYRSDKListener {
        private void add(String event) {
            // The worker prefix appears only off the main looper, so an assertion such as
            // equals("ok") also proves main-thread delivery.
            events.add((Looper.myLooper() == Looper.getMainLooper() ? "" : "worker ") + event);
        }

        public void getSuccess(String j) { add("ok"); }
        public void getError(OnetError e) { add("error " + e.getMsg()); }
        public void parseError() { add("parse"); }
        public void getNull() { add("null"); }
        public void afterParse(OnetBean b) { }
        public void needLoginOverdue(OnetError e) { add("401"); }
        public void interfaceOverdue(OnetError e) { add("402"); }
        public void needBindPhone(OnetError e) { }
        public void onSuccess(String data) { add(data); }
        public void onFail(OnetError e) { }
        public void onSuccess() { add("init"); }
        public void onLoginOut() { add("out"); }
        public void paySuccess(String msg, double money) { add("paySuccess " + msg + " " + money); }
        /**
         * payError events leave out the amount, so the failure assertion depends only on the
         * message.
         */
        public void payError(String msg, double money) { add("payError " + msg); }
        public void loginSuccess(String uid, String token) { add("login " + uid); }
        public void loginError(String msg) { }
        public void onLogout() { add("logout"); }
        public void onSwitchAccount(TYRLoginBean bean) { }
        public void onInitChange(int code, String msg) { }
        public void onLoginChange(int code, TYRLoginBean bean) { }
        public void onPayResult(int code, TYRPayBean bean) { }
    }
}
