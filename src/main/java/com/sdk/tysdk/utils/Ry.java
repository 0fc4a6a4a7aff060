/*
 * Resolves resource ids at run time by name: init fills every public static int field of the
 * nested layout and id classes with the id of the same-named resource in the activity's package.
 */
package com.sdk.tysdk.utils;

import android.app.Activity;

import java.lang.reflect.Field;

public class Ry {
    /**
     * Must run before those fields are read; until then they hold 0, and getIdentifier also
     * returns 0 for a name with no matching resource.
     */
    public static void init(Activity activity) {
        fill(activity, layout.class, "layout");
        fill(activity, id.class, "id");
    }

    private static void fill(Activity activity, Class<?> names, String type) {
        for (Field field : names.getFields()) {
            try {
                // The null target works because the fields are static.
                field.setInt(null, activity.getResources().getIdentifier(field.getName(), type, activity.getPackageName()));
            } catch (IllegalAccessException e) {
                LG.e("Ry", e.toString());
            }
        }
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
