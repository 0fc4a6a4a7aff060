// SKELETON: signatures fixed; bodies to be written
package com.sdk.tysdk.handle;

import com.sdk.tysdk.interfaces.OnUploadCallBack;
import com.sdk.tysdk.ui.TYActivity;

public class PhotoHandler {
    public PhotoHandler(TYActivity activity, OnUploadCallBack callBack) {
    }

    public void showChosseItem(String title) {
    }
}
