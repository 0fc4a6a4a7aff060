// SKELETON: signatures fixed; bodies to be written
package com.sdk.tysdk.run;

import android.app.Activity;
import android.view.View;

public class LogoutRun implements Runnable {
    public LogoutRun(Activity activity, View.OnClickListener listener) {
    }

    @Override
    public void run() {
    }
}
