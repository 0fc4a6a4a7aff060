/*
 * Robolectric tests that drive MainActivity end to end against the local server started in setUp,
 * covering privacy consent, link handling in the game WebView, channel login through a dialog
 * form, role reports, recharge orders, logout and reload, account switching and the back key. The
 * static helpers build the activity with consent already stored, poll the main looper until a
 * condition holds, and reach the newest dialog's fields by view tag. Most tests chain start or
 * loggedIn, act through a.manager, and then assert on the WebView shadow, toasts, started intents,
 * logs or the data the server recorded.
 */
package com.norriria.h5packet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.norriria.proxy.ProxyCallback;
import com.norriria.proxy.ProxyError;
import com.norriria.proxy.ProxyLoginInfo;
import com.sdk.tysdk.bean.TYPayParam;
import com.sdk.tysdk.ui.TYAppService;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stub.TyServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The exact URL the game WebView is expected to load; the consent, reload and account-switch
     * tests compare against it or replay it.
     */
    static final String GAME = "http://127.0.0.1:18765/sdktools/native.aspx?app_id=1001&plat=android";

    /**
     * Before each test the local HTTP server is started and the storage permission granted, so
     * every test runs with that permission already in place.
     */
    @Before
    public void setUp() throws Exception {
        stub.StubServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Resolves a view id by name at run time, the same way ResourceUtils.getId does; an unknown
     * name gives 0, and findViewById(0) then finds nothing.
     */
    static int id(Context c, String name) {
        return c.getResources().getIdentifier(name, "id", c.getPackageName());
    }

    /**
     * Returns the last URL passed to loadUrl; the view must be a WebView or the cast throws.
     */
    static String loaded(View webView) {
        return shadowOf((WebView) webView).getLastLoadedUrl();
    }

    /**
     * Stores allow=true in the h5_protocol preferences before the activity is built, which
     * privacyConsentThenGame shows is the same state as having clicked allow.
     */
    static MainActivity start() {
        // commit writes synchronously, so the value is already stored when setup runs the
        // activity's create path on the next line.
        RuntimeEnvironment.getApplication().getSharedPreferences("h5_protocol", Context.MODE_PRIVATE).edit().putBoolean("allow", true).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Polls cond up to 100 times, 50 ms apart, draining the main looper after each sleep, which
     * gives background replies about 5 s; on timeout it returns quietly and leaves the following
     * assertion to fail.
     */
    static void waitFor(Callable<Boolean> cond) throws Exception {
        for (int i = 0; i < 100 && !cond.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Finds an EditText by tag in the newest dialog, or returns null when no dialog exists or it
     * is no longer showing; waitForm polls on exactly this.
     */
    static EditText field(String tag) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? null : (EditText) d.getWindow().getDecorView().findViewWithTag(tag);
    }

    /**
     * Blocks until a showing dialog contains a field tagged account, meaning the login form is up.
     */
    static void waitForm() throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return field("account") != null;
            }
        });
    }

    /**
     * Fills both fields of the latest dialog and presses its positive button, which assumes that
     * dialog is an AlertDialog.
     */
    static void submit(String account, String password) throws Exception {
        waitForm();
        field("account").setText(account);
        field("password").setText(password);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Starts the activity, signs in with password pw, and waits until the WebView has evaluated
     * any JavaScript, which these tests take as the game having been entered.
     */
    static MainActivity loggedIn(String account) throws Exception {
        final MainActivity a = start();
        submit(account, "pw");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The first evaluated script after login is the enter-game call that
                // loginVerifiedByFxEntersGame checks in full.
                return shadowOf(a.myWebView).getLastEvaluatedJavascript() != null;
            }
        });
        return a;
    }

    /**
     * Waits for the matching toast first and then asserts, so a timeout fails showing both the
     * expected and the actual text.
     */
    static void assertToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Minimal main-frame GET request with a user gesture and null headers, so
     * shouldOverrideUrlLoading can be called directly without a page.
     */
    static WebResourceRequest request(final String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    /**
     * Without stored consent, the panel shows the privacy page, back is consumed rather than
     * leaving, and allow loads the game page with mixed content blocked; a second activity then
     * skips the panel entirely.
     */
    @Test
    public void privacyConsentThenGame() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        View panel = a.findViewById(id(a, "layout_p"));
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("http://127.0.0.1:18765/privacy.html", loaded(a.findViewById(id(a, "webview_p"))));
        // Back must return true while the consent panel is showing, so the key never reaches the
        // default handling that would close the activity.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        a.findViewById(id(a, "btn_allow")).performClick();
        assertEquals(GAME, loaded(a.findViewById(id(a, "webview"))));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, a.myWebView.getSettings().getMixedContentMode());

        // A new activity built in the same test reads the choice stored by the allow click and
        // goes straight to the game.
        MainActivity b = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, b.findViewById(id(b, "layout_p")).getVisibility());
        assertEquals(GAME, loaded(b.myWebView));
    }

    @Test
    public void wechatLinkCopiesNameAndOpensWechat() {
        MainActivity a = start();
        // Drops intents started during setup, so getNextStartedActivity returns only what the link
        // triggers.
        shadowOf(a).clearNextStartedActivities();
        WebViewClient client = shadowOf(a.myWebView).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(a.myWebView, request("wechat://gm_helper")));
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("gm_helper", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("com.tencent.mm", shadowOf(a).getNextStartedActivity().getComponent().getPackageName());
    }

    /**
     * Non-http schemes are intercepted and opened as ACTION_VIEW intents carrying the exact URL,
     * while http stays inside the WebView; native_open_browser opens URLs outside the app.
     */
    @Test
    public void otherLinksOpenByIntentOrInPlace() {
        MainActivity a = start();
        shadowOf(a).clearNextStartedActivities();
        WebViewClient client = shadowOf(a.myWebView).getWebViewClient();
        String[] urls = {"tel://10086", "weixin://p", "alipays://platformapi/startapp"};
        for (String url : urls) {
            assertTrue(client.shouldOverrideUrlLoading(a.myWebView, request(url)));
            Intent intent = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(url, intent.getDataString());
        }
        // Returning false lets the WebView load http links itself, so no intent may be started.
        assertFalse(client.shouldOverrideUrlLoading(a.myWebView, request("http://x/")));
        assertNull(shadowOf(a).getNextStartedActivity());
        a.manager.native_open_browser("https://x/");
        assertEquals("https://x/", shadowOf(a).getNextStartedActivity().getDataString());
        // An intent: URI whose SEL part names a selector must be started without that selector.
        a.manager.native_open_browser("intent://x/#Intent;scheme=https;SEL;action=android.intent.action.VIEW;end");
        assertNull(shadowOf(a).getNextStartedActivity().getSelector());
    }

    // fx status 0
    @Test
    public void fxLoginWithoutTokenShowsServerMsg() throws Exception {
        // Login info with a uid but no token is rejected: a toast names the missing parameters,
        // and both onLogin and onChangeAccount reach the callback with false.
        MainActivity a = start();
        // A separate Manager is wired to the activity by hand, running the application hook before
        // the activity hook, so its callback can be replaced without touching a.manager.
        com.norriria.usrcck.Manager proxy = new com.norriria.usrcck.Manager();
        proxy.onAppCreate(a.getApplication());
        proxy.onActivityCreate(a);
        final List<String> calls = new CopyOnWriteArrayList<String>();
        // A dynamic proxy records every ProxyCallback call as the method name plus its first
        // argument, for example "onLogin false".
        proxy.setProxyCallback((ProxyCallback) Proxy.newProxyInstance(ProxyCallback.class.getClassLoader(),
                new Class<?>[]{ProxyCallback.class}, new InvocationHandler() {
                    public Object invoke(Object p, Method m, Object[] args) {
                        calls.add(m.getName() + " " + args[0]);
                        return null;
                    }
                }));
        ProxyLoginInfo info = new ProxyLoginInfo();
        info.setUid("42");
        // A fresh ProxyError holds code 0 and a null message, so only the login info decides the
        // outcome.
        proxy.onLogin(true, info, new ProxyError());
        assertToast("登录参数缺少uid或token");
        proxy.onChangeAccount(true, info, new ProxyError());
        // The change-account result arrives asynchronously, so the test waits until the second
        // call has been recorded before comparing the list.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return calls.size() == 2;
            }
        });
        assertEquals("[onLogin false, onChangeAccount false]", calls.toString());
    }

    /**
     * Starting the activity alone is expected to end with the channel login form, password field
     * included, on screen.
     */
    @Test
    public void sdkInitOpensChannelLogin() throws Exception {
        start();
        waitForm();
        assertTrue(field("password") != null);
    }

    /**
     * After login the page receives fx_enter_game with fx plus the channel uid as its third
     * argument, the loading image is hidden, and a resume adds a view tagged ty_float; a later
     * wrong password must show the server's verification error.
     */
    @Test
    public void loginVerifiedByFxEntersGame() throws Exception {
        MainActivity a = loggedIn("login_user");
        // The uid is read from TYAppService after login, so the expected script follows whatever
        // uid the server assigned, for example uid 5 gives 'fx5'.
        assertEquals("javascript:native.fx_enter_game('2001','1001','fx" + TYAppService.tyuserinfo.getUid() + "','')", shadowOf(a.myWebView).getLastEvaluatedJavascript());
        assertEquals(View.GONE, a.findViewById(id(a, "img_loading")).getVisibility());
        // onResume is driven through Instrumentation so it runs after login, when the float view
        // is expected to appear.
        new Instrumentation().callActivityOnResume(a);
        assertTrue(a.getWindow().getDecorView().findViewWithTag("ty_float") != null);

        a.manager.SdkShowLogin();
        submit("login_user", "wrong");
        assertToast("登录校验失败：密码错误");
    }

    /**
     * The log line the role report must produce under tag norriria, containing the server's JSON
     * reply for roleid r7.
     */
    static final String FX_ROLE = "onUpdateRole - onResult：{\"status\":1,\"msg\":\"ok\",\"roleid\":\"r7\"}";

    /**
     * A role report sent from the page must reach the channel server with the same roleid and type
     * 3, and the reply to the fx report must be logged.
     */
    @Test
    public void roleReportReachesChannelAndFx() throws Exception {
        MainActivity a = loggedIn("role_user");
        a.manager.native_uprole("{\"gamerole\":{\"roleid\":\"r7\",\"serverid\":\"s1\",\"eventname\":\"创建角色\"}}");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The two effects arrive independently and asynchronously, so the wait needs both
                // the recorded request and the log line before asserting.
                return TyServer.sLastRole != null && ShadowLog.getLogsForTag("norriria").toString().contains(FX_ROLE);
            }
        });
        assertEquals("r7", TyServer.sLastRole.get("roleid").getAsString());
        assertEquals(3, TyServer.sLastRole.get("type").getAsInt());
        assertTrue(ShadowLog.getLogsForTag("norriria").toString().contains(FX_ROLE));
    }

    /**
     * A create-order call from the page starts a pay activity whose payParam carries the caller's
     * order id with an FX prefix and the order amount, so cp9 becomes FXcp9 and 6 stays 6.
     */
    @Test
    public void rechargeCreatesFxOrderThenChannelPays() throws Exception {
        final MainActivity a = loggedIn("pay_user");
        shadowOf(a).clearNextStartedActivities();
        a.manager.native_create_order("{\"gamerole\":{\"roleid\":\"r1\",\"serverid\":\"s1\"},\"orderinfo\":"
                + "{\"cp_order_id\":\"cp9\",\"order_amount\":6,\"goods_name\":\"60钻\",\"extras_params\":\"x\"}}");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(a).peekNextStartedActivity() != null;
            }
        });
        // The pay parameters travel in the intent as a Serializable extra under the key payParam.
        TYPayParam pay = (TYPayParam) shadowOf(a).getNextStartedActivity().getSerializableExtra("payParam");
        assertEquals("FXcp9", pay.cporderid);
        // A delta of 0 demands exactly the amount that was ordered.
        assertEquals(6, pay.money, 0);
    }

    /**
     * With nobody logged in and empty role data, the order is refused with a recharge-failed
     * dialog, and pressing its positive button brings up another one; the loop checks this twice.
     */
    @Test
    public void refusedOrderOffersRetry() throws Exception {
        MainActivity a = start();
        waitForm();
        a.manager.native_create_order("{\"gamerole\":{},\"orderinfo\":{\"order_amount\":6}}");
        for (int i = 0; i < 2; i++) {
            // Remembering the current dialog lets the wait detect a newly shown one instead of
            // matching the dialog already on screen.
            final Dialog old = ShadowDialog.getLatestDialog();
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return ShadowDialog.getLatestDialog() != old;
                }
            });
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("充值失败", shadowOf(dialog).getTitle());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
    }

    /**
     * native_reload_top_browser must clear the token and set reload; once the page reports
     * finished loading again, the login form must reopen.
     */
    @Test
    public void reloadTopLogsOutThenLoginReopens() throws Exception {
        MainActivity a = loggedIn("logout_user");
        a.manager.native_reload_top_browser();
        assertNull(TYAppService.token);
        assertTrue(a.manager.reload);
        // onPageFinished is invoked by hand so the reload path runs without a real page load.
        shadowOf(a.myWebView).getWebViewClient().onPageFinished(a.myWebView, GAME);
        waitForm();
        assertTrue(field("account") != null);
    }

    /**
     * SdkChangeAccount must log out and set reload; after the page finishes and a second account
     * signs in, the enter-game script must name the new uid and the stored user name must be
     * second_user.
     */
    @Test
    public void changeAccountReinitsThenEntersAsAnother() throws Exception {
        final MainActivity a = loggedIn("first_user");
        a.manager.SdkChangeAccount();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.manager.reload;
            }
        });
        assertNull(TYAppService.token);
        shadowOf(a.myWebView).getWebViewClient().onPageFinished(a.myWebView, GAME);
        submit("second_user", "pw");
        // The first user's script stays the last evaluated one until the new login completes, so
        // the wait checks for the new uid itself.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return TYAppService.tyuserinfo != null && shadowOf(a.myWebView).getLastEvaluatedJavascript().contains("'fx" + TYAppService.tyuserinfo.getUid() + "'");
            }
        });
        assertEquals("second_user", TYAppService.tyuserinfo.getName());
        assertTrue(shadowOf(a.myWebView).getLastEvaluatedJavascript().contains("'fx" + TYAppService.tyuserinfo.getUid() + "'"));
    }

    /**
     * Back on the game page is consumed and must leave the activity finishing.
     */
    @Test
    public void backKeyOnGameExitsThroughChannel() {
        MainActivity a = start();
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(a.isFinishing());
    }
}
