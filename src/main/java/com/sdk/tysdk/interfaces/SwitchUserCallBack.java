/*
 * Single callback fired when the current user switches.
 */
package com.sdk.tysdk.interfaces;

public interface SwitchUserCallBack {
    void onSwitchUser();
}
