/*
 * Receives a Bitmap once one has been obtained.
 */
package com.sdk.tysdk.interfaces;

import android.graphics.Bitmap;

public interface OnGetBitmapCallBack {
    void getBitmap(Bitmap bitmap);
}
