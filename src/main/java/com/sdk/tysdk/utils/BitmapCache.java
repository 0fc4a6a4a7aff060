// SKELETON: signatures fixed; bodies to be written
package com.sdk.tysdk.utils;

import android.content.Context;
import android.graphics.Bitmap;

public class BitmapCache {
    public Bitmap getBitmapFromLocal(String url, Context context) {
        return null;
    }
}
