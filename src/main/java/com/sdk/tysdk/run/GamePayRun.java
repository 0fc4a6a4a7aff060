/*
 * Opens the payment page for an order. The pay parameters are serialised to JSON and added to
 * PAY_URL as the order query parameter, and that URL is passed to TYActivity.
 */
package com.sdk.tysdk.run;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.sdk.tysdk.bean.TYPayParam;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.ui.TYActivity;
import com.sdk.tysdk.utils.JsonUtil;

public class GamePayRun implements Runnable {
    private final Activity mActivity;
    private final TYPayParam mParam;

    public GamePayRun(Activity activity, TYPayParam param) {
        mActivity = activity;
        mParam = param;
    }

    @Override
    public void run() {
        // appendQueryParameter encodes the JSON, so its quotes and braces survive in the URL.
        String url = Uri.parse(NetHandler.PAY_URL).buildUpon()
                .appendQueryParameter("order", JsonUtil.parseBeanToJson(mParam)).toString();
        // The param is also passed as a Serializable extra so TYActivity can hand it to the page's
        // JS bridge.
        mActivity.startActivity(new Intent(mActivity, TYActivity.class).putExtra("url", url).putExtra("payParam", mParam));
    }
}
