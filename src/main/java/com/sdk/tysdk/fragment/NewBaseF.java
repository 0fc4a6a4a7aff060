/*
 * Abstract base fragment that keeps the listener used to go back, falls back to the host activity
 * as that listener when none was passed in, and shows short messages through AppUtils.show.
 * Subclasses must handle screen orientation changes.
 */
package com.sdk.tysdk.fragment;

import android.app.Activity;
import android.app.Fragment;

import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.utils.AppUtils;

public abstract class NewBaseF extends Fragment {
    protected OnFragJumpListener mOnFragJumpListener;

    public NewBaseF(OnFragJumpListener onFragJumpListener) {
        mOnFragJumpListener = onFragJumpListener;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (mOnFragJumpListener == null) {
            // When no listener was given, the host activity must implement OnFragJumpListener,
            // otherwise this cast throws ClassCastException.
            mOnFragJumpListener = (OnFragJumpListener) activity;
        }
    }

    protected void onBack() {
        // This relies on onAttach having run first whenever the constructor received null.
        mOnFragJumpListener.onFragBack();
    }

    protected void show(String msg) {
        AppUtils.show(getActivity(), msg);
    }

    abstract void onScreenOrientationChange(boolean isScreenVertical);
}
