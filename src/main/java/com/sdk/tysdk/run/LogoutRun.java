/*
 * Asks the user to confirm logout and, on confirm, calls the given View.OnClickListener. Cancel
 * only closes the dialog.
 */
package com.sdk.tysdk.run;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

public class LogoutRun implements Runnable {
    private final Activity mActivity;
    private final View.OnClickListener mListener;

    public LogoutRun(Activity activity, View.OnClickListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    @Override
    public void run() {
        new AlertDialog.Builder(mActivity).setMessage("确定退出登录吗？").setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener expects a View, so the dialog's positive button is passed
                        // as the clicked view.
                        mListener.onClick(((AlertDialog) dialog).getButton(which));
                    }
                }).show();
    }
}
