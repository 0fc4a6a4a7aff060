// SKELETON: signatures fixed; bodies to be written
package com.sdk.tysdk.run;

import android.app.Activity;
import com.sdk.tysdk.interfaces.OnLoginListener;

public class LoginRun implements Runnable {
    public LoginRun(Activity activity, OnLoginListener listener) {
    }

    @Override
    public void run() {
    }
}
