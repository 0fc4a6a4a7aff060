/*
 * Maps an image URL to its cache file; AppUtils.getBitmap4UrlCon writes the file that
 * getBitmapFromLocal decodes.
 */
package com.sdk.tysdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class BitmapCache {
    static File file(String url, Context context) {
        // The file name comes from the URL's hash in hex; e.g. a hash of 255 gives img_ff.
        return new File(context.getCacheDir(), "img_" + Integer.toHexString(url.hashCode()));
    }

    public Bitmap getBitmapFromLocal(String url, Context context) {
        // Null without a context, or when no cached file decodes.
        return context == null ? null : BitmapFactory.decodeFile(file(url, context).getPath());
    }
}
