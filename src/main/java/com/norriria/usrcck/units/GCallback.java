/*
 * Callbacks through which the native layer reports SDK initialisation, login and logout, order
 * creation, recharge results, window changes and float-view requests back to its user. Most carry
 * either nothing or a single string or code payload.
 */
package com.norriria.usrcck.units;

import org.json.JSONException;

public interface GCallback {
    void show_sdk_webview();

    void js_create_order_success_callback(String s);

    void sdk_init_success();

    void sdk_init_fail();

    /**
     * Implementations may throw JSONException while handling the fid they receive.
     */
    void sdk_login_success(String fid) throws JSONException;

    void sdk_login_fail(int code, String msg);

    void sdk_logout();

    void relogin();

    void exit_app();

    void sdk_recharge_success(String info);

    void sdk_recharge_fail(int errorCode, String info);

    void close_sdk_rechargewindow();

    void show_sdk_webview_width(int widthPercent);

    void hide_sdk_loginwindow();

    void show_float_view(String json);
}
