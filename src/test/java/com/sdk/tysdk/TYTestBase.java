/*
 * Shared Robolectric fixture for the SDK tests: each test gets a fresh plain Activity as the game,
 * and the class registers itself as every SDK listener, so each callback appends a short entry to
 * log. Helpers drive the SDK's UI by running the main looper, filling the latest login dialog,
 * clicking its buttons, and following the next started TYActivity into its WebView and the
 * JavaScript object named tysdk. await is the sync point: tests call an SDK method, then await the
 * log entry or toast it should produce.
 */
package com.sdk.tysdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.sdk.tysdk.bean.TYParam;
import com.sdk.tysdk.interfaces.*;
import com.sdk.tysdk.ui.TYActivity;
import com.sdk.tysdk.ui.TYWebViewJS;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public abstract class TYTestBase implements InitSDKListener, OnLoginListener, OnPaymentListener, NeedLogoutCallBack, SwitchUserCallBack, View.OnClickListener {
    /**
     * TY is static and fetched once, so whatever state that instance holds is shared by all tests
     * in the JVM.
     */
    protected static final TYSDKManager TY = TYSDKManager.getInstance();
    /**
     * Each callback adds one string, and await removes the entry it matched, so a repeated outcome
     * must be awaited again.
     */
    protected final List<String> log = new ArrayList<String>();
    protected Activity game;

    @Before
    public void setUp() throws Exception {
        // Runs first in every test, before the game activity exists or any SDK call is made.
        StubServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // Registers this object as the switch-user callback, so onSwitchUser shows up in log as
        // "switch".
        TY.switchUser(game, this);
    }

    /**
     * Fills TYParam with fixed ids and key, then blocks until onSuccess logs "init"; otherwise the
     * assertion in await fails.
     */
    protected void init() throws InterruptedException {
        TYParam p = new TYParam();
        p.TY_APPID = "1001";
        p.TY_CLIENTID = "2001";
        p.TY_CLIENTKEY = "h5packet-client-key";
        TY.initSDK(game, p, this);
        await("init");
    }

    /**
     * Passes this for both listener arguments; after idling, the newest dialog is taken as the
     * login form. It does not wait for the outcome, so callers await "login" or an error.
     */
    protected void login(String account, String password) {
        TY.Login(game, this, this);
        idle();
        View form = dialog().getWindow().getDecorView();
        ((EditText) form.findViewWithTag("account")).setText(account);
        ((EditText) form.findViewWithTag("password")).setText(password);
        click(AlertDialog.BUTTON_POSITIVE);
    }

    // until the SDK has called back s or shown it as a toast
    protected void await(String s) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about five seconds, idling the main looper each round so
        // posted callbacks and toasts run; if loginSuccess fires in round three, the loop stops
        // after about 150 ms.
        for (int i = 0; i < 100 && !log.contains(s) && !s.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            idle();
        }
        // On timeout the message shows the expected text, the log and the latest toast. log.remove
        // is tried first, so a matched callback entry is consumed, while a toast match leaves the
        // log as it is.
        assertTrue(s + " " + log + " " + ShadowToast.getTextOfLatestToast(), log.remove(s) || s.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static void click(int button) {
        // Idles after clicking so the button's handler and anything it posts have run before the
        // caller checks results.
        dialog().getButton(button).performClick();
        idle();
    }

    protected TYActivity opened(String url) {
        idle();
        // Consumes the next intent the game started, checks its url extra, then builds a
        // TYActivity from that same intent.
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertTrue(intent.getStringExtra("url").startsWith(url));
        return Robolectric.buildActivity(TYActivity.class, intent).setup().get();
    }

    protected static WebView web(Activity ty) {
        // Index 1 of the root layout is the WebView; index 0 holds the button that showbotton
        // reveals.
        return (WebView) ((ViewGroup) ((ViewGroup) ty.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
    }

    protected static String loaded(Activity ty) {
        idle();
        // Idles first so loads posted to the main thread have happened before reading the URL.
        return shadowOf(web(ty)).getLastLoadedUrl();
    }

    protected static TYWebViewJS js(Activity ty) {
        return (TYWebViewJS) shadowOf(web(ty)).getJavascriptInterface("tysdk");
    }

    public void onSuccess() {
        log.add("init");
    }

    public void loginSuccess(String uid, String token) {
        log.add("login");
    }

    public void loginError(String msg) {
        log.add("loginError " + msg);
    }

    /**
     * Logs message and amount, so paySuccess("支付成功", 6) gives "支付成功 6.0".
     */
    public void paySuccess(String msg, double money) {
        log.add(msg + " " + money);
    }

    public void payError(String msg, double money) {
        log.add(msg + " " + money);
    }

    /**
     * Logouts leave no entry, so they cannot be awaited through log.
     */
    public void onLoginOut() {
    }

    public void onSwitchUser() {
        log.add("switch");
    }

    public void onClick(View v) {
        log.add("click");
    }
}
