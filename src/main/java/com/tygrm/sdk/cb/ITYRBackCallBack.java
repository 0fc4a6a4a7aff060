/*
 * Exit callbacks for the back key; TYRSDK.onKeyDown calls onGameExcit each time back is pressed.
 */
package com.tygrm.sdk.cb;

public interface ITYRBackCallBack {
    void onChannelExcit();

    void onGameExcit();
}
