// SKELETON: signatures fixed; bodies to be written
package com.sdk.tysdk.run;

import android.app.Activity;
import com.sdk.tysdk.bean.TYPayParam;

public class GamePayRun implements Runnable {
    public GamePayRun(Activity activity, TYPayParam param) {
    }

    @Override
    public void run() {
    }
}
