// SKELETON: signatures fixed; bodies to be written
package com.norriria.usrcck.util;

import android.content.Context;

import java.io.IOException;

public class AssetsUtils {
    public static String readAssetsString(Context context, String fileName) throws IOException {
        return null;
    }
}
