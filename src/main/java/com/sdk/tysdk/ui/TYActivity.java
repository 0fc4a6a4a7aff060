// SKELETON: signatures fixed; bodies to be written
package com.sdk.tysdk.ui;

import android.app.Activity;

import com.sdk.tysdk.bean.JSCallBackBean;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.interfaces.OnJSCallBack;
import com.sdk.tysdk.interfaces.OnLoad;

public class TYActivity extends Activity implements OnJSCallBack, OnFragJumpListener {
    public void showSeletePhotoDialog(TYActivity activity, int isSingle, OnLoad onLoad) {
    }

    @Override
    public void onWebBack() {
    }

    @Override
    public void onCallBack(JSCallBackBean jsCallBackBean) {
    }

    @Override
    public void jump(String action, String url) {
    }

    @Override
    public void onFragBack() {
    }
}
