/*
 * Callbacks for going back in a page, receiving a JS result bean, and jumping to an action with a
 * URL.
 */
package com.sdk.tysdk.interfaces;

import com.sdk.tysdk.bean.JSCallBackBean;

public interface OnJSCallBack {
    void onWebBack();

    void onCallBack(JSCallBackBean jsCallBackBean);

    void jump(String action, String url);
}
