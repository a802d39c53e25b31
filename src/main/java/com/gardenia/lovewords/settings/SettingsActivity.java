/*
 * A settings screen that shows the cache size, clears the cache, opens the profile and password
 * screens, cancels the account and logs in or out. Every branch reads login state fresh from
 * LoveSpUtils at click time. Logging in runs LoginActivity for result with request code 10021, and
 * onActivityResult then syncs the login label. Logging out or cancelling clears the stored user
 * info, resets the label to the login text and posts UserInfoUpdateEvent(true). A successful login
 * posts UserInfoUpdateEvent(false) instead.
 */
package com.gardenia.lovewords.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.calvilia.common.base.BaseActivity;
import com.calvilia.common.uikit.CommonItemView;
import com.calvilia.common.uikit.dialog.CustomDialog;
import com.calvilia.common.uikit.toolbar.OnXToolBarBackClickListener;
import com.calvilia.common.uikit.toolbar.XToolBarLayout;
import com.calvilia.common.utils.utils.AppUtils;
import com.calvilia.common.utils.utils.CacheUtils;
import com.calvilia.common.utils.utils.ToastUtils;
import com.calvilia.common.widget.utils.XStatusBarHelper;
import com.gardenia.lovewords.R;
import com.gardenia.lovewords.eventbus.UserInfoUpdateEvent;
import com.gardenia.lovewords.login.LoginActivity;
import com.gardenia.lovewords.utils.LoveSpUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener {
    private XToolBarLayout mXtoolbar;
    private CommonItemView mItemClearCache;
    private CommonItemView mItemUserInfo;
    private CommonItemView mItemChangePwd;
    private CommonItemView mItemDestroyAccount;
    /**
     * Text toggles between the logout label and the login label; onClick and onActivityResult keep
     * it in step with LoveSpUtils.isLogin().
     */
    private TextView mTvLogin;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        // Makes the status bar translucent and switches it to light mode for this screen.
        XStatusBarHelper.translucent(this);
        XStatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    protected void onCreate() {
        initView();
    }


    private void initView() {
        mXtoolbar = findViewById(R.id.xtoolbar);
        mXtoolbar.setTitle("设置");
        mXtoolbar.setOnBackClickListener(new OnXToolBarBackClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }
        });
        mItemClearCache = findViewById(R.id.item_clear_cache);
        mItemUserInfo = findViewById(R.id.item_user_info);
        mItemChangePwd = findViewById(R.id.item_change_password);
        mItemDestroyAccount = findViewById(R.id.item_destroy_account);
        mTvLogin = findViewById(R.id.tv_login);

        mItemClearCache.setOnClickListener(this);
        mItemUserInfo.setOnClickListener(this);
        mItemChangePwd.setOnClickListener(this);
        mItemDestroyAccount.setOnClickListener(this);
        mTvLogin.setOnClickListener(this);


        // The label is set once here from the stored login state; later changes come from onClick
        // and onActivityResult.
        if (LoveSpUtils.getInstance(mActivity).isLogin()) {
            mTvLogin.setText("退出登录");
        } else {
            mTvLogin.setText("登录");
        }
        // getTotalCacheSize is wrapped in a try; on failure the exception is only printed and the
        // sub text keeps whatever the layout gave it.
        try {
            mItemClearCache.setSubText(CacheUtils.getTotalCacheSize(mActivity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_clear_cache:
                // The size is read again after clearing so the item shows the new total instead of
                // the old one.
                CacheUtils.clearCache(mActivity);
                try {
                    mItemClearCache.setSubText(CacheUtils.getTotalCacheSize(mActivity));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.item_user_info:
                // 判断是否登录，未登录则拉起登录页面
                if (LoveSpUtils.getInstance(mActivity).isLogin()) {
                    AppUtils.startActivity(mActivity, UserInfoActivity.class);
                } else {
                    // Request code 10021 is the one value onActivityResult handles, so all login
                    // launches on this screen must use it.
                    AppUtils.startActivityForResult(mActivity, 10021, LoginActivity.class);
                }
                break;
            case R.id.item_change_password:
                // 判断是否登录，未登录则拉起登录页面
                if (LoveSpUtils.getInstance(mActivity).isLogin()) {
                    AppUtils.startActivity(mActivity, ChangePasswordActivity.class);
                } else {
                    AppUtils.startActivityForResult(mActivity, 10021, LoginActivity.class);
                }
                break;
            case R.id.item_destroy_account:
                // 判断是否登录，未登录则拉起登录页面
                if (LoveSpUtils.getInstance(mActivity).isLogin()) {
                    // The confirmation dialog is only built for a logged-in user; otherwise the
                    // else branch opens the login screen instead.
                    CustomDialog.Builder builder = new CustomDialog.Builder(mActivity).setGravity(Gravity.CENTER_HORIZONTAL)
                            .setTitle("注销账户")
                            .setMessage("注销后账户信息将被删除，如有问题请联系客服。您确认要注销您的账户吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    ToastUtils.toast(getApplicationContext(), "注销成功");
                                    // Sends the stored token; local user info is cleared only in
                                    // onSuccess and only when the response reports success.
                                    OkGo.<String>post("http://203.0.113.10:8080/ll/app/AppUserC/cancelUnso")
                                            .params("token", LoveSpUtils.getInstance(mActivity).getToken()).execute(new StringCallback() {
                                        @Override
                                        public void onSuccess(Response<String> response) {
                                            if (response.isSuccessful()) {
                                                LoveSpUtils.getInstance(mActivity).clearUserInfo();
                                                mTvLogin.setText("登录");
                                                EventBus.getDefault().post(new UserInfoUpdateEvent(true));
                                            }
                                        }

                                    });
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                } else {
                    AppUtils.startActivityForResult(mActivity, 10021, LoginActivity.class);
                }

                break;
            case R.id.tv_login:
                // Logging out is local only: no request is made, the stored user info is cleared
                // and the event tells other listeners.
                if (LoveSpUtils.getInstance(mActivity).isLogin()) {
                    LoveSpUtils.getInstance(mActivity).clearUserInfo();
                    mTvLogin.setText("登录");
                    EventBus.getDefault().post(new UserInfoUpdateEvent(true));
                } else {
                    AppUtils.startActivityForResult(mActivity, 10021, LoginActivity.class);
                }
                break;
            default:
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a login that returns RESULT_OK is handled; any other result leaves the label as it
        // was.
        if (requestCode == 10021 && resultCode == RESULT_OK) { // 登录页返回
            // The stored state is checked again instead of trusting the result code alone, and the
            // label and event flag follow it.
            if (LoveSpUtils.getInstance(mActivity).isLogin()) { // 登录成功
                mTvLogin.setText("退出登录");
                EventBus.getDefault().post(new UserInfoUpdateEvent(false));
            } else { // 未登录
                mTvLogin.setText("登录");
                EventBus.getDefault().post(new UserInfoUpdateEvent(true));
            }

        }
    }
}
