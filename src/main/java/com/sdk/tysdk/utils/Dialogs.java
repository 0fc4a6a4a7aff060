/*
 * Builds the SDK's AlertDialogs, shows each one immediately, and reports the user's choice through
 * callbacks. The pay-password and update dialogs call typed interfaces. The status, input and
 * permission dialogs call a View.OnClickListener and pass data in the clicked view's tag: "1" or
 * "0" for the status buttons, null for the permission tip, and the trimmed text for the input
 * dialog.
 */
package com.sdk.tysdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.sdk.tysdk.interfaces.OnUpdateListener;
import com.sdk.tysdk.interfaces.PayPassCallBack;

public class Dialogs {
    /**
     * Each button maps to one PayPassCallBack method; when cancelable is true, back or an outside
     * tap dismisses the dialog without calling any of them.
     */
    public static void showTYPayPassDialog(Activity activity, String payMoney, boolean cancelable, final PayPassCallBack callBack) {
        final EditText password = new EditText(activity);
        password.setHint("支付密码");
        // Digits only, shown masked.
        password.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        new AlertDialog.Builder(activity).setTitle("支付 " + payMoney + " 元").setView(password).setCancelable(cancelable)
                .setPositiveButton("支付", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The raw text is passed untrimmed and may be empty.
                        callBack.pay(password.getText().toString());
                    }
                })
                .setNeutralButton("忘记密码", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.forget();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.close();
                    }
                }).show();
    }

    /**
     * The parameters take no before yes; the listener tells the buttons apart by tag, "1" for yes
     * and "0" for no.
     */
    public static void showStatus(Context context, String text, String no, String yes, View.OnClickListener listener) {
        new AlertDialog.Builder(context).setMessage(text)
                .setPositiveButton(yes, click(listener, "1"))
                .setNegativeButton(no, click(listener, "0")).show();
    }

    public static void showInputLyaout(Context context, String title, String hint, int inputType, String rightText, final View.OnClickListener listener) {
        final EditText input = new EditText(context);
        input.setHint(hint);
        input.setInputType(inputType);
        new AlertDialog.Builder(context).setTitle(title).setView(input)
                .setPositiveButton(rightText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener only receives a View, so the trimmed text travels in its
                        // tag; for example "  1234 " arrives as "1234".
                        input.setTag(input.getText().toString().trim());
                        listener.onClick(input);
                    }
                }).show();
    }

    public static void showPermissionTip(Activity activity, View.OnClickListener listener) {
        new AlertDialog.Builder(activity).setMessage("为保存账号信息，游戏需要存储权限，请在接下来的提示中允许")
                .setPositiveButton("确定", click(listener, null)).show();
    }

    /**
     * Only forceUpdate 0 adds a skip button; any other value, such as 1, leaves update as the sole
     * way out, because the dialog is also not cancelable.
     */
    public static void showUpdata(Activity activity, int forceUpdate, String updateContent, final OnUpdateListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("发现新版本").setMessage(updateContent)
                .setCancelable(false)
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.update();
                    }
                });
        if (forceUpdate == 0) {
            builder.setNegativeButton("跳过", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.skip();
                }
            });
        }
        builder.show();
    }

    private static DialogInterface.OnClickListener click(final View.OnClickListener listener, final String tag) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the clicked button's constant, so getButton returns that button; the
                // tag is set before the listener runs so the listener can read it.
                View button = ((AlertDialog) dialog).getButton(which);
                button.setTag(tag);
                listener.onClick(button);
            }
        };
    }
}
