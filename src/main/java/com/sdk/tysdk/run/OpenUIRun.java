// SKELETON: signatures fixed; bodies to be written
package com.sdk.tysdk.run;

import android.app.Activity;

public class OpenUIRun implements Runnable {
    public OpenUIRun(Activity activity) {
    }

    @Override
    public void run() {
    }
}
