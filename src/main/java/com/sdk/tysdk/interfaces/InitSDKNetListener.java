/*
 * Single callback that receives an int status type whenever the status changes.
 */
package com.sdk.tysdk.interfaces;

public interface InitSDKNetListener {
    void onStatusChanged(int type);
}
