/*
 * Exercises TYWebViewJS, the object the user-centre page calls, through changeActivity with an
 * action name, a JSON parameter string and a JavaScript callback name, then checks what the
 * activity loads, shows or starts. userCentre logs in when needed and opens a fresh TYActivity on
 * the user-centre URL; uc keeps that activity so loaded and web can inspect it. Answers to the
 * page come back as javascript:name('value') URLs, and one test calls the bridge from a thread
 * named JavaBridge to check that its UI work still reaches the screen.
 */
package com.sdk.tysdk.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sdk.tysdk.TYTestBase;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.utils.Ry;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TYWebViewJSTest extends TYTestBase {
    /**
     * Set by userCentre; changePassword swaps in a rebuilt activity.
     */
    private TYActivity uc;

    private TYWebViewJS userCentre() throws Exception {
        // Because TY is static, a login kept from an earlier test lets this skip init and login.
        if (!TY.isLogin()) {
            init();
            login("w", "pw");
            await("login");
        }
        TY.showSDKMainView(game);
        uc = opened(NetHandler.USER_CENTER_URL);
        return js(uc);
    }

    /**
     * The first child of the dialog's custom area is the input field; the positive button submits
     * it.
     */
    private void type(String text) {
        ((EditText) ((ViewGroup) dialog().findViewById(android.R.id.custom)).getChildAt(0)).setText(text);
        click(AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void pageDialogsCallThePageBack() throws Exception {
        TYWebViewJS js = userCentre();
        // This exact message also sets hassetpaypassword to 1.
        js.changeActivity("toast", "{'param1':'支付密码修改成功'}", "f");
        await("支付密码修改成功");
        assertEquals(1, TYAppService.hassetpaypassword);
        // Malformed JSON must not throw, or the test would stop here.
        js.changeActivity("toast", "{bad json", "f");
        js.changeActivity("checkdailog", "{'param1':'确定切换？','param2':'否','param3':'是'}", "chk");
        // The positive button answers chk with '1'.
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("javascript:chk('1')", loaded(uc));
        js.changeActivity("inputtext", "{'param1':1,'param2':'昵称','param3':'请输入','param4':'确定'}", "in");
        type("小明");
        // The typed text comes back first, followed by param3.
        assertEquals("javascript:in('小明','请输入')", loaded(uc));
        js.changeActivity("inputpaypassword", "{'param1':'6'}", "pp");
        type("123456");
        assertEquals("javascript:pp('123456')", loaded(uc));
        // hastyyapp answers '0' in this environment.
        js.changeActivity("hastyyapp", "", "has");
        assertEquals("javascript:has('0')", loaded(uc));
    }

    @Test
    public void eventsReachTheScreen() throws Exception {
        TYWebViewJS js = userCentre();
        js.changeActivity("viewhref", "{'param1':'公告','param2':'" + NetHandler.BASE_URL + "news.html'}", "");
        // viewhref loads param2 with the token appended as a query; param1, the title, may be left
        // out.
        assertTrue(loaded(uc).startsWith(NetHandler.BASE_URL + "news.html?token="));
        js.changeActivity("viewhref", "{'param2':'" + NetHandler.BASE_URL + "notice.html'}", "");
        assertTrue(loaded(uc).startsWith(NetHandler.BASE_URL + "notice.html?token="));
        js.changeActivity("paytyb", "", "");
        assertTrue(loaded(uc).startsWith(NetHandler.TYB_URL));
        js.changeActivity("calltelphone", "{'param1':'10086'}", "");
        idle();
        // calltelphone starts an activity with a tel: URI built from param1.
        assertEquals("tel:10086", shadowOf(uc).getNextStartedActivity().getDataString());
        js.changeActivity("showbotton", "{'param1':1,'param2':'记录','param3':'c1'}", "rec");
        idle();
        // param2 labels the button and param3 is passed back to rec when it is clicked.
        TextView button = (TextView) ((ViewGroup) web(uc).getParent()).getChildAt(0);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        assertEquals("javascript:rec('c1')", loaded(uc));
        js.changeActivity("closered", "{'param1':1}", "");
        // closered with param1 1 sets hasnewnotice.
        assertTrue(TYAppService.hasnewnotice);
        js.changeActivity("dailog", "{'param1':'今日活动','param2':'好','param3':'不','param4':1}", "");
        idle();
        assertEquals("今日活动", shadowOf(dialog()).getMessage().toString());
        js.changeActivity("closewebview", "", "");
        idle();
        // closewebview finishes the activity, yet swichuser through the same object still reaches
        // onSwitchUser.
        assertTrue(uc.isFinishing());
        js.changeActivity("swichuser", "", "");
        await("switch");
    }

    @Test
    public void changePassword() throws Exception {
        // jumpui with this name puts the change-password form into the same activity.
        userCentre().changeActivity("jumpui", "{'param1':'ChangePasswordFragment','param2':''}", "");
        idle();
        // Cases run in order: empty field, mismatch, missing token, wrong old password, then
        // success.
        change("输入不能为空！", "", "n1", "n1");
        change("密码两次输入不一致，请重新输入！", "pw", "n1", "n2");
        String token = TYAppService.token;
        // The token is cleared for this one case only and restored, so the later cases get past
        // the token check.
        TYAppService.token = null;
        change("请重新登录后尝试操作！", "pw", "n1", "n1");
        TYAppService.token = token;
        change("原密码错误", "bad", "n1", "n1");
        change("修改成功！", "pw", "n1", "n1");
        // Success clears the old-password field.
        assertEquals("", ((EditText) uc.findViewById(Ry.id.tysdkn_et_old_password)).getText().toString());
        Bundle state = new Bundle();
        // Saving state and rebuilding from the bundle checks that the form survives recreation;
        // its back button must then remove it.
        new Instrumentation().callActivityOnSaveInstanceState(uc, state);
        uc = Robolectric.buildActivity(TYActivity.class, uc.getIntent()).setup(state).get();
        uc.findViewById(Ry.id.tysdkn_change_password_back).performClick();
        idle();
        assertNull(uc.findViewById(Ry.id.tysdkn_et_old_password));
    }

    @Test
    public void bridgeThreadCallsReachTheScreen() throws Exception {
        final TYWebViewJS js = userCentre();
        // The thread stores any Throwable here, since JUnit only sees failures on the test thread.
        final Throwable[] error = new Throwable[1];
        Thread bridge = new Thread(new Runnable() {
            @Override
            public void run() {
                // Gives the thread a looper so code that creates Handlers on it does not throw.
                Looper.prepare();
                try {
                    js.changeActivity("showbotton", "{'param1':1,'param2':'记录','param3':'c'}", "rec");
                    js.changeActivity("jumpui", "{'param1':'ChangePasswordFragment','param2':''}", "");
                } catch (Throwable t) {
                    error[0] = t;
                }
            }
        }, "JavaBridge");
        bridge.start();
        bridge.join();
        assertNull(error[0]);
        // Work the bridge thread posted runs here on the main looper.
        idle();
        TextView button = (TextView) ((ViewGroup) web(uc).getParent()).getChildAt(0);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        assertEquals("javascript:rec('c')", loaded(uc));
        assertNotNull(uc.findViewById(Ry.id.tysdkn_et_old_password));
    }

    private void change(String toast, String... pwd) throws InterruptedException {
        // pwd[0] is the old password, pwd[1] the new one, pwd[2] the confirmation.
        int[] ids = {Ry.id.tysdkn_et_old_password, Ry.id.tysdkn_et_new_password, Ry.id.tysdkn_et_confirm_password};
        for (int i = 0; i < 3; i++) {
            ((EditText) uc.findViewById(ids[i])).setText(pwd[i]);
        }
        uc.findViewById(Ry.id.tysdkn_btn_change_password).performClick();
        await(toast);
    }

    @Test
    public void avatarIsUploaded() throws Exception {
        userCentre().changeAccountImg();
        File img = new File(uc.getFilesDir(), "me.png");
        // Three bytes suffice, as only the resulting avatar URL is checked.
        Files.write(img.toPath(), new byte[]{1, 2, 3});
        idle();
        Intent pick = shadowOf(uc).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Delivers the file's URI as the picker result, which sets off the upload.
        shadowOf(uc).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(img)));
        // Polls about five seconds for a non-empty avatar, which must then point under BASE_URL
        // plus avatar/.
        for (int i = 0; i < 100 && TYAppService.tyuserinfo.getAvatar().isEmpty(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(TYAppService.tyuserinfo.getAvatar().startsWith(NetHandler.BASE_URL + "avatar/"));
    }
}
