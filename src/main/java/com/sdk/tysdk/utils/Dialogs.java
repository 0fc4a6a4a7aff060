// SKELETON: signatures fixed; bodies to be written
package com.sdk.tysdk.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.sdk.tysdk.interfaces.OnUpdateListener;
import com.sdk.tysdk.interfaces.PayPassCallBack;

public class Dialogs {
    public static void showTYPayPassDialog(Activity activity, String payMoney, boolean cancelable, PayPassCallBack callBack) {
    }

    public static void showStatus(Context context, String text, String no, String yes, View.OnClickListener listener) {
    }

    public static void showInputLyaout(Context context, String title, String hint, int inputType, String rightText, View.OnClickListener listener) {
    }

    public static void showPermissionTip(Activity activity, View.OnClickListener listener) {
    }

    public static void showUpdata(Activity activity, int forceUpdate, String updateContent, OnUpdateListener listener) {
    }
}
