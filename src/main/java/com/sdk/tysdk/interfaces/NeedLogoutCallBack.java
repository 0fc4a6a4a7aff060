/*
 * The SDK calls this on logout, for example two seconds after GoOut.
 */
package com.sdk.tysdk.interfaces;

public interface NeedLogoutCallBack {
    void onLoginOut();
}
