// SKELETON: signatures fixed; bodies to be written
package com.sdk.tysdk.utils;

import android.graphics.Bitmap;

public class LruCacheUtils {
    private static final LruCacheUtils sInstance = new LruCacheUtils();

    public static LruCacheUtils getInstance() {
        return sInstance;
    }

    public Bitmap getBitmapFromMemCache(String key) {
        return null;
    }

    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
    }
}
