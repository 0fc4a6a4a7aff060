// SKELETON: signatures fixed; bodies to be written
package com.sdk.tysdk.run;

import android.app.Activity;

import java.util.HashMap;

import org.json.JSONObject;

public class InfoRun implements Runnable {
    public InfoRun(Activity activity, JSONObject info) {
    }

    public InfoRun(Activity activity, HashMap<String, Object> info) {
    }

    @Override
    public void run() {
    }
}
