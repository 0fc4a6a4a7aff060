/*
 * Opens the user-centre page by starting TYActivity with USER_CENTER_URL; TYActivity adds the
 * session token before loading it.
 */
package com.sdk.tysdk.run;

import android.app.Activity;
import android.content.Intent;

import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.ui.TYActivity;

public class OpenUIRun implements Runnable {
    private final Activity mActivity;

    public OpenUIRun(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void run() {
        mActivity.startActivity(new Intent(mActivity, TYActivity.class).putExtra("url", NetHandler.USER_CENTER_URL));
    }
}
