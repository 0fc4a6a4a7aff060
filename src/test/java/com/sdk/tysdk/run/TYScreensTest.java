/*
 * Drives the SDK's public screens: login before and after init, the logout dialog, payment checks
 * and the Alipay path, the user centre and floating button, and role reports through setInfo. Each
 * test calls an SDK method and then waits for a callback entry or toast through await, or for
 * TyServer.sLastRole through role. Tests run in name order because loginBeforeAndAfterInit needs
 * the SDK not yet initialised.
 */
package com.sdk.tysdk.run;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.util.Base64;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.sdk.tysdk.TYTestBase;
import com.sdk.tysdk.bean.TYPayParam;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.ui.TYActivity;
import com.sdk.tysdk.ui.TYAppService;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import stub.TyServer;

// Name order runs loginBeforeAndAfterInit first: before the SDK is initialised
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TYScreensTest extends TYTestBase {
    @Test
    public void loginBeforeAndAfterInit() throws Exception {
        // Before init, Login must answer with a toast instead of showing the form.
        TY.Login(game, this, this);
        await("SDK未初始化成功请检查网络!");
        init();
        // A null login listener is rejected with its own toast before any form opens.
        TY.Login(game, null, this);
        await("未设置登录回调");
        // An empty account triggers the empty-field toast rather than a request.
        login("", "pw");
        await("账号或密码不能为空");
        login("u1", "pw");
        await("login");
        // A successful login closes the form and stores the user name in TYAppService.
        assertFalse(dialog().isShowing());
        assertEquals("u1", TYAppService.tyuserinfo.getName());
        login("u1", "bad");
        // A wrong password gives both a toast and a loginError callback, and each is awaited on
        // its own.
        await("密码错误");
        await("loginError 密码错误");
    }

    @Test
    public void logout() {
        TY.LogOut(game, null);
        idle();
        assertEquals("确定", dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // Running LogoutRun with this as listener shows the dialog the next click targets, and
        // that click must reach onClick.
        new LogoutRun(game, this).run();
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(log.contains("click"));
    }

    @Test
    public void pay() throws Exception {
        TYPayParam p = new TYPayParam();
        p.roleid = "r1";
        TY.Pay(game, p, this);
        await("serverid is null");
        p.serverid = "s1";
        p.productname = "钻石";
        p.productdesc = "60钻石";
        TY.Pay(game, p, this);
        await("attach is null");
        p.attach = "a1";
        TY.Pay(game, p, this);
        await("money is 0");
        p.money = 6;
        TY.Pay(game, p, this);
        TYActivity pay = opened(NetHandler.PAY_URL);
        // param1 is the Base64 of order=o1 and param2 the amount 6; the JSON uses single quotes.
        String order = "{'param1':'" + Base64.encodeToString("order=o1".getBytes(), Base64.NO_WRAP) + "','param2':'6','param3':''}";
        // With PayTask.sPay false the payment fails, giving a "支付失败 6.0" entry and a call to the
        // page's payDone.
        js(pay).changeActivity("alipay_pay", order, "payDone");
        await("支付失败 6.0");
        assertEquals("javascript:payDone('支付失败')", loaded(pay));
        // Setting sPay makes the next PayTask.pay return status 9000, which must end in
        // paySuccess.
        PayTask.sPay = true;
        js(pay).changeActivity("alipay_pay", order, "payDone");
        await("支付成功 6.0");
    }

    @Test
    public void mainViewAndFloat() throws Exception {
        init();
        // Clearing the user and token makes showSDKMainView answer with the not-logged-in toast.
        TYAppService.tyuserinfo = null;
        TYAppService.token = null;
        TY.showSDKMainView(game);
        await("未登录");
        login("u4", "pw");
        await("login");
        TY.showSDKMainView(game);
        // The user-centre URL must end with the current token as a query value.
        assertTrue(loaded(opened(NetHandler.USER_CENTER_URL)).endsWith("token=" + TYAppService.token));
        TY.showFloatView(game);
        View decor = game.getWindow().getDecorView();
        // The float view is found by tag in the game's decor view; clicking it opens the user
        // centre again.
        decor.findViewWithTag("ty_float").performClick();
        opened(NetHandler.USER_CENTER_URL);
        TY.removeFloatView(game);
        assertNull(decor.findViewWithTag("ty_float"));
    }

    @Test
    public void setInfo() throws Exception {
        init();
        login("u8", "pw");
        await("login");
        // roleid is a number in the JSON but must be reported as the string 880012, with rolelevel
        // as "5".
        TY.setInfo(game, new JSONObject("{'roleid':880012,'rolelevel':5,'rolename':'Ann'}"));
        role("880012");
        assertEquals("5", TyServer.sLastRole.get("rolelevel").getAsString());
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("roleid", "r9");
        // A Map works too, and that report also carries the current token.
        TY.setInfo(game, map);
        role("r9");
        assertEquals(TYAppService.token, TyServer.sLastRole.get("token").getAsString());
    }

    /**
     * Idles once, then polls up to 100 times at 50 ms without idling; if no report arrives,
     * sLastRole stays null and the assertion throws NullPointerException.
     */
    private static void role(String roleid) throws InterruptedException {
        idle();
        for (int i = 0; i < 100 && (TyServer.sLastRole == null || !roleid.equals(TyServer.sLastRole.get("roleid").getAsString())); i++) {
            Thread.sleep(50);
        }
        assertEquals(roleid, TyServer.sLastRole.get("roleid").getAsString());
    }
}
