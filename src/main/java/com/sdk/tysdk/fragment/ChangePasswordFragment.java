/*
 * Shows a change-password screen and sends the request. Clicking the submit button reads and trims
 * three text fields, then checks them with isLegal, then requires a non-empty TYAppService.token,
 * and only then calls NetHandler.changePwd with the old and new password. The success callback
 * clears the fields only when the reply's status field is "1", and the failure callback shows the
 * error's message. The back control hands navigation to the base class through onBack.
 */
package com.sdk.tysdk.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.JsonUtil;
import com.sdk.tysdk.utils.Ry;

public class ChangePasswordFragment extends NewBaseF {
    public static final String TAG = "ChangePasswordFragment";

    /**
     * Android recreates fragments through this no-argument constructor, which passes a null jump
     * listener to NewBaseF.
     */
    public ChangePasswordFragment() {
        this(null);
    }

    public ChangePasswordFragment(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    /**
     * The arguments Bundle is empty, but setting it means later getArguments() calls return a
     * Bundle rather than null.
     */
    public static ChangePasswordFragment newInstance(OnFragJumpListener onFragJumpListener) {
        Bundle args = new Bundle();
        ChangePasswordFragment fragment = new ChangePasswordFragment(onFragJumpListener);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root view's XML layout parameters are not resolved against any
        // container.
        View view = inflater.inflate(Ry.layout.tysdkn_fragment_change_password, null, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        view.findViewById(Ry.id.tysdkn_change_password_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBack();
            }
        });
        final EditText tysdkn_et_old_password = view.findViewById(Ry.id.tysdkn_et_old_password);
        final EditText tysdkn_et_new_password = view.findViewById(Ry.id.tysdkn_et_new_password);
        final EditText tysdkn_et_confirm_password = view.findViewById(Ry.id.tysdkn_et_confirm_password);
        Button tysdkn_btn_change_password = view.findViewById(Ry.id.tysdkn_btn_change_password);
        tysdkn_btn_change_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming drops leading and trailing spaces from passwords, so a field holding
                // only spaces counts as empty in isLegal.
                String oldPassword = tysdkn_et_old_password.getText().toString().trim();
                String newPassword = tysdkn_et_new_password.getText().toString().trim();
                String confirmPassword = tysdkn_et_confirm_password.getText().toString().trim();

                if (isLegal(oldPassword, newPassword, confirmPassword)){
                    // The token check runs after validation, so the login prompt appears only for
                    // valid input, and no request is sent without a token.
                    if (TextUtils.isEmpty(TYAppService.token)) {
                        show("请重新登录后尝试操作！");
                        return;
                    }
                    NetHandler.changePwd(oldPassword, newPassword, new NewNetCallBack<String>() {
                        @Override
                        public void onSuccess(String data) {

                            // Any status other than "1" shows nothing and leaves the fields
                            // filled.
                            if (JsonUtil.getFieldValue(data,"status").equals("1")) {
                                show("修改成功！");
                                tysdkn_et_old_password.setText("");
                                tysdkn_et_new_password.setText("");
                                tysdkn_et_confirm_password.setText("");
                            }
                        }

                        @Override
                        public void onFail(OnetError onetError) {
                            show(onetError.getMsg());
                        }
                    });
                }

            }
        });
    }

    /**
     * Returns true only when all three values are non-empty and the new value equals the
     * confirmation. For example, "abc" with "abd" fails with the mismatch message. An old password
     * equal to the new one is not rejected.
     */
    private boolean isLegal(String oldPassword, String newPassword, String confirmPassword) {
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPassword)) {
            show("输入不能为空！");
            return false;
        }
        if (!newPassword.equals(confirmPassword)) {
            show("密码两次输入不一致，请重新输入！");
            return false;
        }
        return true;
    }

    /**
     * Left empty, so an orientation change causes no adjustment on this screen.
     */
    @Override
    void onScreenOrientationChange(boolean isScreenVertical) {

    }
}
