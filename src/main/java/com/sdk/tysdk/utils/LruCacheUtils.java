/*
 * Process-wide bitmap memory cache keyed by string, evicting least recently used entries once the
 * total byte size passes an eighth of the VM heap limit.
 */
package com.sdk.tysdk.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

public class LruCacheUtils {
    private static final LruCacheUtils sInstance = new LruCacheUtils();

    /**
     * sizeOf reports bytes, so the limit is in bytes too: with a 256 MB maxMemory the cache holds
     * about 32 MB.
     */
    final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public static LruCacheUtils getInstance() {
        return sInstance;
    }

    public Bitmap getBitmapFromMemCache(String key) {
        return cache.get(key);
    }

    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        cache.put(key, bitmap);
    }
}
