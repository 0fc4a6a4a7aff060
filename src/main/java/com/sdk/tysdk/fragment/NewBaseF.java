// SKELETON: signatures fixed; bodies to be written
package com.sdk.tysdk.fragment;

import android.app.Fragment;

import com.sdk.tysdk.interfaces.OnFragJumpListener;

public abstract class NewBaseF extends Fragment {
    protected OnFragJumpListener mOnFragJumpListener;

    public NewBaseF(OnFragJumpListener onFragJumpListener) {
        mOnFragJumpListener = onFragJumpListener;
    }

    protected void onBack() {
    }

    protected void show(String msg) {
    }

    abstract void onScreenOrientationChange(boolean isScreenVertical);
}
