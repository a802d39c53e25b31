/*
 * Collects a phone number and password, posts them as form parameters to the login endpoint, and
 * turns the JSON reply into a UserInfo. On success the token and the whole UserInfo are stored
 * through LoveSpUtils before the screen closes, so whichever screen comes next can read them. The
 * toType intent extra decides the exit: "1" routes to the main page, and anything else returns
 * RESULT_OK to the caller. Page start and end are reported to DataCollector on resume and stop.
 */
package com.gardenia.lovewords.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.calvilia.common.base.BaseActivity;
import com.calvilia.common.log.XLog;
import com.calvilia.common.utils.utils.ToastUtils;
import com.calvilia.common.widget.utils.XStatusBarHelper;
import com.gardenia.lovewords.R;
import com.gardenia.lovewords.RouterUtils;
import com.gardenia.lovewords.login.bean.UserInfo;
import com.gardenia.lovewords.utils.LoveSpUtils;
import com.dorrilor.umeng.DataCollector;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity
{

    private EditText mLoginMobile;
    private EditText mLoginPassword;
    private TextView mCommit;
    private TextView mTvUnsetPwd;
    private TextView mTvRegister;
    /**
     * onCreate overwrites this default with the intent extra; when the caller sends none it
     * becomes null, which takes the RESULT_OK branch.
     */
    private String toType = "1";

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_login;
    }

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState)
    {
        XStatusBarHelper.translucent(this);
        XStatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    protected void onCreate()
    {
        toType = getIntent().getStringExtra("toType");
        // Must run before the listener is attached, because mCommit is null until it is found.
        initView();
        mCommit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                final String phone = mLoginMobile.getText().toString();
                final String password = mLoginPassword.getText().toString();
                // Empty phone is checked first, so with both fields empty only the phone toast
                // appears and no request is sent.
                if (TextUtils.isEmpty(phone))
                {
                    ToastUtils.toast(mActivity, "手机号不能为空");
                    return;
                } else if (TextUtils.isEmpty(password))
                {
                    ToastUtils.toast(mActivity, "密码不能为空");
                    return;
                } else
                {
                    // inviteCode is always sent as an empty value; phone and password go exactly
                    // as typed, without trimming.
                    PostRequest post = OkGo.<String>post("http://203.0.113.10:8080/ll/app/AppUserC/login")
                            .params("phone", phone)
                            .params("password", password)
                            .params("inviteCode", "");
                    post.execute(new StringCallback()
                    {
                        @Override
                        public void onSuccess(Response<String> response)
                        {
                            XLog.d("LoginAct: response received");
                            // A null body ends the callback silently, with no toast.
                            if (response.body() != null)
                            {
                                try
                                {
                                    // Gson throws on a body that is not valid JSON, which the
                                    // catch below handles, and returns null for an empty body,
                                    // which the next check skips without feedback.
                                    UserInfo userInfo = new Gson().fromJson(response.body(), UserInfo.class);
                                    if (userInfo != null)
                                    {
                                        // A reply without data is treated as a rejection from the
                                        // server, and its message field is shown to the user.
                                        if (userInfo.getData() != null)
                                        {
                                            ToastUtils.toast(getApplicationContext(), "登陆成功");
                                            //保存token
                                            LoveSpUtils.getInstance(mActivity).saveToken(userInfo.getData().getToken());

                                            //保存userInfo
                                            LoveSpUtils.getInstance(mActivity).saveUserInfo(userInfo);
                                            // Example: MyFragment opens this screen for result
                                            // without any toType, so getStringExtra gives null,
                                            // this test fails, and the fragment receives RESULT_OK
                                            // for its request code.
                                            if ("1".equals(toType))
                                            {
                                                RouterUtils.toPage(mActivity, "main", null);
                                                // Finishing after the route keeps the login screen
                                                // out of the back stack.
                                                finish();
                                            } else
                                            {
                                                // 已有回调的activity 不做跳转
                                                setResult(RESULT_OK);
                                                finish();
                                            }
                                        } else
                                        {
                                            // 后台返回错误，如密码错误
                                            ToastUtils.toast(getApplicationContext(), "登陆失败：" + userInfo.getMessage());
                                        }
                                    }
                                } catch (Exception e)
                                {
                                    e.printStackTrace();
                                    // 后台返回json数据异常
                                    XLog.d("后台返回json数据异常：" + response.body());
                                    // The raw body is shown so a malformed reply is visible to the
                                    // user as well as in the log.
                                    ToastUtils.toast(getApplicationContext(), "解析异常，登陆失败：" + response.body());
                                }
                            }
                        }

                        @Override
                        public void onError(Response<String> response)
                        {
                            super.onError(response);
                            // Covers transport-level failures reported by OkGo, such as a failed
                            // connection, separately from a rejection by the server.
                            ToastUtils.toast(getApplicationContext(), "登陆失败：" + response.message());
                        }
                    });
                }
            }
        });
    }

    private void initView()
    {
        mLoginMobile = findViewById(R.id.login_mobile);
        mLoginPassword = findViewById(R.id.login_password);
        mCommit = findViewById(R.id.commit);
        mTvUnsetPwd = findViewById(R.id.tv_unset_pwd);
        mTvRegister = findViewById(R.id.tv_register);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        DataCollector.get().onPageStart(getClass().getSimpleName());
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Both events use the simple class name, so start and end pair up for this page.
        DataCollector.get().onPageEnd(getClass().getSimpleName());
    }
}
