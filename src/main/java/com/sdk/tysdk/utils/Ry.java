// SKELETON: signatures fixed; bodies to be written
package com.sdk.tysdk.utils;

import android.app.Activity;

public class Ry {
    public static void init(Activity activity) {
    }

    public static class layout {
        public static int tysdkn_fragment_change_password;
    }

    public static class id {
        public static int tysdkn_change_password_back;
        public static int tysdkn_et_old_password;
        public static int tysdkn_et_new_password;
        public static int tysdkn_et_confirm_password;
        public static int tysdkn_btn_change_password;
    }
}
