/*
 * Tests the Manager layer on top of the TY SDK, with every ProxyCallback call caught by a dynamic
 * proxy and logged as the method name followed by its arguments. setUp runs Manager's app and
 * activity lifecycle, then initSDK, and waits for onInit, so each test starts initialised. login,
 * waitFor and tick poll in 50 ms steps, idling the main looper, until a new dialog or an expected
 * log entry appears.
 */
package com.tygrm.sdk.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.norriria.proxy.*;
import com.norriria.usrcck.Manager;
import com.sdk.tysdk.TYSDKManager;
import com.sdk.tysdk.bean.TYPayParam;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.AppUtils;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.*;
import java.util.Vector;

import stub.StubServer;
import stub.TyServer;

@RunWith(RobolectricTestRunner.class)
public class TYRSDKTest implements InvocationHandler {
    /**
     * Vector's methods are synchronized, so adds and toString calls from different threads do not
     * interleave.
     */
    private final Vector<String> log = new Vector<>();
    private final Manager manager = new Manager();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        // Routes every ProxyCallback method to invoke below.
        manager.setProxyCallback((ProxyCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ProxyCallback.class}, this));
        // Order: application, then activity, then initSDK.
        manager.onAppCreate(activity.getApplication());
        manager.onActivityCreate(activity);
        manager.initSDK(activity);
        waitFor("onInit");
    }

    @Test
    public void initNeedsClientKey() throws Exception {
        // Removes TY_CLIENTKEY from the package meta-data so the second initSDK stops with a
        // toast.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.remove("TY_CLIENTKEY");
        manager.initSDK(activity);
        assertEquals("TY_CLIENTKEY is null", ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        tick();
        // Only the first init's entry remains, so the failed call reported no onInit.
        assertEquals("[onInit true init success]", log.toString());
    }

    @Test
    public void loginGivesUidAndToken() throws Exception {
        login("ta", "pw");
        waitFor("onLogin true");
        // On success the uid is fx followed by the TY uid, and the message is ok.
        assertTrue(log.contains("onLogin true fx" + TYAppService.tyuserinfo.getUid() + " ok"));
        login("ta", "bad");
        // On failure the second argument is empty, hence the double space before the server's
        // message.
        waitFor("onLogin false  密码错误");
    }

    @Test
    public void roleReportTypeReachesTyServer() throws Exception {
        login("tb", "pw");
        waitFor("onLogin true");
        String types = "";
        // Traced mapping: 创建角色 gives 3, 进入游戏 2, 升级 4, 退出 99, 聊天 and the empty name 0. The JSON
        // printout shows roleid quoted as "r1".
        for (String event : new String[]{"创建角色", "进入游戏", "升级", "退出", "聊天", ""}) {
            // Cleared each round so the loop waits for this event's report, not the previous one.
            TyServer.sLastRole = null;
            manager.updateRole(role(event));
            for (int i = 0; i < 100 && TyServer.sLastRole == null; i++) {
                tick();
            }
            types += TyServer.sLastRole.get("type") + " ";
        }
        assertEquals("3 2 4 99 0 0 \"r1\"", types + TyServer.sLastRole.get("roleid"));
    }

    @Test
    public void payOpensTyPayAndReportsResult() throws Exception {
        ProxyPay pay = new ProxyPay();
        pay.setFx_order_id("FX1");
        pay.setOrder_amount(6);
        pay.setGoods_name("60钻");
        pay.setExtrasParams("{}");
        manager.pay(role("2"), pay);
        tick();
        // cporderid comes from the FX order id, money from the amount and roleid from the role.
        TYPayParam p = (TYPayParam) shadowOf(activity).getNextStartedActivity().getSerializableExtra("payParam");
        assertEquals("FX1 6.0 r1", p.cporderid + " " + p.money + " " + p.roleid);
        // Success reports the fixed message pay success, failure passes its message through;
        // indexes 1 and 2 skip the onInit entry at 0.
        AppUtils.onPayReqSuc(activity, "支付成功", 6);
        AppUtils.onPayReqFail(activity, "支付已取消", 6);
        assertEquals("[onPay true FX1 pay success, onPay false FX1 支付已取消]", log.subList(1, 3).toString());
        // Empty extras leave attach empty, so pay stops with a toast and starts no activity.
        pay.setExtrasParams("");
        manager.pay(role("2"), pay);
        assertEquals("attach is null", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void logoutSwitchAccountAndBackKey() throws Exception {
        login("td", "pw");
        waitFor("onLogin true");
        manager.logout();
        waitFor("onLogout true");
        assertNull(TYAppService.token);
        log.clear();
        // Calling the SDK's stored switch-user callback directly also ends in onLogout true.
        TYSDKManager.sSwitchUserCallBack.onSwitchUser();
        waitFor("onLogout true");
        login("te", "pw");
        waitFor("onLogin true");
        manager.exit();
        assertTrue(activity.isFinishing());
    }

    @Override
    public Object invoke(Object proxy, Method m, Object[] args) {
        String s = m.getName();
        for (Object o : args) {
            s += " " + (o instanceof ProxyError ? ((ProxyError) o).msg : o);
        }
        log.add(s);
        return null;
    }

    private ProxyRole role(String event) {
        ProxyRole role = new ProxyRole();
        role.setRoleid("r1");
        role.setServerid("s1");
        role.setEventname(event);
        return role;
    }

    private void login(String account, String password) throws Exception {
        // The dialog already shown is kept so the loop can tell when login adds a new one.
        Object old = ShadowDialog.getLatestDialog();
        manager.login();
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == old; i++) {
            tick();
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(old, dialog);
        View form = dialog.getWindow().getDecorView();
        ((EditText) form.findViewWithTag("account")).setText(account);
        ((EditText) form.findViewWithTag("password")).setText(password);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private void waitFor(String entry) throws Exception {
        for (int i = 0; i < 100 && !log.toString().contains(entry); i++) {
            tick();
        }
        // Matches against the whole log string, so a prefix such as "onLogin true" is enough.
        assertTrue(entry + log, log.toString().contains(entry));
    }

    /**
     * Sleeping first gives other threads time to post work, which idle then runs on the main
     * looper.
     */
    private static void tick() throws Exception {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
