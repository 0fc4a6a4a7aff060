/*
 * Lets a user pick an avatar image and uploads it. The hosting TYActivity opens the system image
 * picker in single mode, copies the chosen image into its cache and hands back the local path,
 * which is sent through NetHandler.uploadAvatar. On success the image URL is read from data.url in
 * the response and passed to the OnUploadCallBack. Any failure, including a body without that
 * field, is shown only as a toast, and the callback is not told.
 */
package com.sdk.tysdk.handle;

import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.OnLoad;
import com.sdk.tysdk.interfaces.OnUploadCallBack;
import com.sdk.tysdk.ui.TYActivity;
import com.sdk.tysdk.utils.AppUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoHandler {
    private final TYActivity mActivity;
    private final OnUploadCallBack mCallBack;

    public PhotoHandler(TYActivity activity, OnUploadCallBack callBack) {
        mActivity = activity;
        mCallBack = callBack;
    }

    public void showChosseItem(String title) {
        // A value of 1 for isSingle limits the picker to one image, which is why only files.get(0)
        // is uploaded.
        mActivity.showSeletePhotoDialog(mActivity, 1, new OnLoad() {
            @Override
            public void onLoaded(List<String> files, boolean code) {
                NetHandler.uploadAvatar(files.get(0), new NewNetCallBack<String>() {
                    @Override
                    public void onSuccess(String body) {
                        try {
                            mCallBack.onSucc(new JSONObject(body).getJSONObject("data").getString("url"));
                        } catch (JSONException e) {
                            onFail(new OnetError(0, "上传失败"));
                        }
                    }

                    @Override
                    public void onFail(OnetError onetError) {
                        AppUtils.show(mActivity, onetError.getMsg());
                    }
                });
            }
        });
    }
}
