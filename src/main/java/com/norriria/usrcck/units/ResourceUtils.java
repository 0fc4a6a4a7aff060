/*
 * Looks up layout and view ids by name at run time with Resources.getIdentifier in the app's own
 * package; a name that does not exist yields 0 rather than an exception.
 */
package com.norriria.usrcck.units;

import android.content.Context;

public class ResourceUtils {
    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
