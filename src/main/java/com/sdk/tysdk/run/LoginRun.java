/*
 * Shows a login dialog and signs the user in. run builds an account field and a password field in
 * a dialog; its login button checks that both are filled, then calls NetHandler.login. On success
 * the token and user parsed from data are stored in TYAppService's static fields before the
 * listener gets the uid and token. On failure a toast is shown and loginError is called. run
 * creates views and a dialog, so it has to run on the UI thread.
 */
package com.sdk.tysdk.run;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.bean.TYUserInfo;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.OnLoginListener;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRun implements Runnable {
    private final Activity mActivity;
    private final OnLoginListener mListener;

    public LoginRun(Activity activity, OnLoginListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    @Override
    public void run() {
        final EditText account = field("account", "账号", InputType.TYPE_CLASS_TEXT);
        final EditText password = field("password", "密码", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        LinearLayout form = new LinearLayout(mActivity);
        form.setOrientation(LinearLayout.VERTICAL);
        form.addView(account);
        form.addView(password);
        // The positive button gets a null listener here and its real one after show. A builder
        // listener always dismisses the dialog, and this way the dialog stays open on empty input
        // or a failed login.
        final AlertDialog dialog = new AlertDialog.Builder(mActivity).setTitle("登录").setView(form)
                .setPositiveButton("登录", null).create();
        dialog.show();
        // getButton returns the button only once the dialog is shown, so this must come after
        // show().
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed, so input of only spaces counts as empty.
                String name = account.getText().toString().trim();
                String pwd = password.getText().toString().trim();
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pwd)) {
                    AppUtils.show(mActivity, "账号或密码不能为空");
                    return;
                }
                NetHandler.login(name, pwd, new NewNetCallBack<String>() {
                    @Override
                    public void onSuccess(String body) {
                        try {
                            // The body must hold data.token and data.user. user is read with
                            // getString, which gives a nested object as its JSON text, and
                            // JsonUtil parses that text into TYUserInfo.
                            JSONObject data = new JSONObject(body).getJSONObject("data");
                            TYAppService.token = data.getString("token");
                            TYAppService.tyuserinfo = JsonUtil.parseJsonToBean(data.getString("user"), TYUserInfo.class);
                        } catch (JSONException e) {
                            // A missing field goes through onFail, so it toasts and reports
                            // loginError the same way a network error does. The return keeps the
                            // dialog open for another try.
                            onFail(new OnetError(0, "登录失败"));
                            return;
                        }
                        // The dialog closes only on success, and before the game is told.
                        dialog.dismiss();
                        mListener.loginSuccess(TYAppService.tyuserinfo.getUid(), TYAppService.token);
                    }

                    @Override
                    public void onFail(OnetError onetError) {
                        AppUtils.show(mActivity, onetError.getMsg());
                        mListener.loginError(onetError.getMsg());
                    }
                });
            }
        });
    }

    /**
     * Builds one input field; the tag names the field in the view tree.
     */
    private EditText field(String tag, String hint, int inputType) {
        EditText editText = new EditText(mActivity);
        editText.setTag(tag);
        editText.setHint(hint);
        editText.setInputType(inputType);
        return editText;
    }
}
