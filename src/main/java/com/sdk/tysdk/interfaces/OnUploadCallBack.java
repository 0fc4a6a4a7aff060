/*
 * Receives the image URL once an upload has succeeded.
 */
package com.sdk.tysdk.interfaces;

public interface OnUploadCallBack {
    void onSucc(String imgurl);
}
