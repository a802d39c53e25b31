/*
 * Lets a signed-in user change their password. The three fields are trimmed and checked in order,
 * and a form POST then sends the stored token with the new and old passwords. If the response
 * status is "0", the returned user info is saved through LoveSpUtils and the screen closes; any
 * other status shows the server's message. Each failed check shows a toast and returns, so no
 * request is sent until all checks pass.
 */
package com.gardenia.lovewords.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.calvilia.common.base.BaseActivity;
import com.calvilia.common.uikit.toolbar.OnXToolBarBackClickListener;
import com.calvilia.common.uikit.toolbar.XToolBarLayout;
import com.calvilia.common.utils.utils.ToastUtils;
import com.calvilia.common.widget.roundview.XRoundButton;
import com.calvilia.common.widget.utils.XStatusBarHelper;
import com.gardenia.lovewords.R;
import com.gardenia.lovewords.login.bean.UserInfo;
import com.gardenia.lovewords.utils.LoveSpUtils;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {
    private XToolBarLayout mXtoolbar;
    private XRoundButton mSubmit;
    private TextInputEditText mOldPassword;
    private TextInputEditText mNewPassword;
    private TextInputEditText mNewPasswordAgain;

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        XStatusBarHelper.translucent(this);
        XStatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    protected void onCreate() {
        initView();
    }

    private void initView() {
        mXtoolbar = findViewById(R.id.xtoolbar);
        mSubmit = findViewById(R.id.submit);
        mOldPassword = findViewById(R.id.old_password);
        mNewPassword = findViewById(R.id.new_password);
        mNewPasswordAgain = findViewById(R.id.new_password_again);
        mSubmit.setOnClickListener(this);
        mXtoolbar.setTitle("修改密码");
        mXtoolbar.setGravity(Gravity.CENTER_HORIZONTAL);
        mXtoolbar.setOnBackClickListener(new OnXToolBarBackClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the submit button is registered with this listener, so other ids are ignored.
        if (id == R.id.submit) {
            commit();
        }
    }

    private void commit() {
        // Trimming makes whitespace-only input count as empty and strips leading and trailing
        // spaces before sending.
        String oldPassword = mOldPassword.getText().toString().trim();
        String newPassword = mNewPassword.getText().toString().trim();
        String newPasswordAgain = mNewPasswordAgain.getText().toString().trim();
        // Checks run in order: old, then new, then the match. For example, old "abc", new "123"
        // and again "1234" pass the first two checks and fail the third.
        if (TextUtils.isEmpty(oldPassword)) {
            ToastUtils.toast(getApplicationContext(), "请输入原密码");
            return;
        }
        if (TextUtils.isEmpty(newPassword)) {
            ToastUtils.toast(getApplicationContext(), "请输入新密码");
            return;
        }
        // The confirmation has no separate empty check. An empty confirmation fails this
        // comparison because a non-empty new password was already required above.
        if (newPassword.equals(newPasswordAgain) == false) {
            ToastUtils.toast(getApplicationContext(), "两次输入密码不一致");
            return;
        }
        // The key names token, password and odlPassword are sent exactly as written, so renaming
        // any of them changes what the server receives.
        OkGo.<String>post("http://203.0.113.41:8080/ll/app/AppUserC/updatePassword")
                .params("token", LoveSpUtils.getInstance(mActivity).getToken())
                .params("password",newPassword)
                .params("odlPassword",oldPassword)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // When the response is not successful, nothing is shown and the screen
                        // stays open.
                        if(response.isSuccessful()){
                        UserInfo userInfo = new Gson().fromJson(response.body(), UserInfo.class);
                            // The literal is compared first, so a null status falls to the else
                            // branch instead of throwing.
                            if ("0".equals(userInfo.getStatus())) {
                                ToastUtils.toast(getApplicationContext(), "修改成功");
                                // The returned user info replaces the stored copy before the
                                // screen closes.
                                LoveSpUtils.getInstance(mActivity).saveUserInfo(userInfo);
                                finish();
                            } else {
                                // Appending "" turns a null message into the text "null" instead
                                // of passing null to the toast.
                                ToastUtils.toast(getApplicationContext(), userInfo.getMessage() + "");
                            }
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password;
    }
}
