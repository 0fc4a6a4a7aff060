/*
 * Reports the game's role information to the server. Either constructor turns the data into a
 * private map. run adds the current session token from TYAppService and sends the map through
 * NetHandler.roleInfo. The reply or error is only logged, so the caller gets no result.
 */
package com.sdk.tysdk.run;

import android.app.Activity;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.ui.TYAppService;

import java.util.HashMap;

import org.json.JSONObject;

public class InfoRun implements Runnable {
    private static final String TAG = "InfoRun";
    private final HashMap<String, Object> mInfo;

    public InfoRun(Activity activity, JSONObject info) {
        // numbers stay as the game sent them (880012, not 880012.0)
        this(activity, new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
                .<HashMap<String, Object>>fromJson(info.toString(), new TypeToken<HashMap<String, Object>>() {
                }.getType()));
    }

    public InfoRun(Activity activity, HashMap<String, Object> info) {
        // Copied so that the token added in run never changes the caller's map.
        mInfo = new HashMap<String, Object>(info);
    }

    @Override
    public void run() {
        // The token is read when run executes, not at construction, so a token set by a later
        // login is used. Any token key sent by the game is overwritten.
        mInfo.put("token", TYAppService.token);
        NetHandler.roleInfo(mInfo, new NewNetCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                Log.d(TAG, "roleinfo: " + data);
            }

            @Override
            public void onFail(OnetError onetError) {
                Log.e(TAG, "roleinfo: " + onetError.getMsg());
            }
        });
    }
}
