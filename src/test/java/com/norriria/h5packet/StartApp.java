/*
 * Launches MainActivity against the local server and prints what appears: the privacy page URL
 * while the consent panel is visible, then the game page URL, then the login dialog's title and
 * field hints. It clicks allow to get past consent and polls the main looper for a showing dialog
 * with an account field, printing a not-opened line if none appears in time.
 */
package com.norriria.h5packet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.norriria.usrcck.units.ResourceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.StubServer;

/** The start: launches MainActivity as Android does, with the stand-in server, and prints what the app shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        StubServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View consent = activity.findViewById(ResourceUtils.getId(activity, "layout_p"));
        // The consent step runs only while the panel is visible; with consent already stored it is
        // skipped and the game page is printed straight away.
        if (consent.getVisibility() == View.VISIBLE) {
            System.out.println("隐私协议: " + shadowOf((WebView) activity.findViewById(ResourceUtils.getId(activity, "webview_p"))).getLastLoadedUrl());
            activity.findViewById(ResourceUtils.getId(activity, "btn_allow")).performClick();
        }
        WebView game = activity.findViewById(ResourceUtils.getId(activity, "webview"));
        System.out.println("游戏页面: " + shadowOf(game).getLastLoadedUrl());
        // Up to 200 rounds 50 ms apart give the login form about 10 s to appear.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Every dialog shown so far is scanned, not only the latest, and the first one that is
            // still showing and has an account field is taken.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                EditText account = dialog.getWindow().getDecorView().findViewWithTag("account");
                if (dialog.isShowing() && account != null) {
                    EditText password = dialog.getWindow().getDecorView().findViewWithTag("password");
                    System.out.println("TY登录: " + shadowOf(dialog).getTitle() + " [" + account.getHint() + "] [" + password.getHint() + "]");
                    // Returns as soon as the form is printed, so the fallback line below prints
                    // only after a timeout.
                    return;
                }
            }
            Thread.sleep(50);
        }
        System.out.println("TY登录: 未打开");
    }
}
