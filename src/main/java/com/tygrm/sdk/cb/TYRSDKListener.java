/*
 * Game-side callbacks fed by TYRSDK, which uses these codes: 1 init success, 2 and 3 login success
 * and failure, 4 pay success, 5 failure, 6 cancel, 7 result pending.
 */
package com.tygrm.sdk.cb;

import com.tygrm.sdk.bean.TYRLoginBean;
import com.tygrm.sdk.bean.TYRPayBean;

public interface TYRSDKListener {
    void onSwitchAccount(TYRLoginBean tyrLoginBean);

    void onInitChange(int code, String msg);

    void onLoginChange(int code, TYRLoginBean tyrLoginBean);

    void onPayResult(int code, TYRPayBean tyrPayBean);

    void onLogout();
}
