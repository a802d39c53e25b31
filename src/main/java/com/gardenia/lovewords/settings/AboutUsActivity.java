/*
 * Shows an About screen with the app icon, name and "V"-prefixed version read through OsUtils. It
 * also has three items: one checks for updates, and the others open the user agreement or privacy
 * policy in a web view. BaseActivity drives setup: beforeOnCreate styles the status bar,
 * getLayoutId supplies the layout, and onCreate binds the views. The activity itself listens to
 * all three items and dispatches on the clicked view's id.
 */
package com.gardenia.lovewords.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvilia.common.base.BaseActivity;
import com.calvilia.common.uikit.CommonItemView;
import com.calvilia.common.uikit.toolbar.OnXToolBarBackClickListener;
import com.calvilia.common.uikit.toolbar.XToolBarLayout;
import com.calvilia.common.utils.utils.OsUtils;
import com.calvilia.common.utils.utils.ToastUtils;
import com.calvilia.common.widget.utils.XStatusBarHelper;
import com.calvilia.common.xwebview.utils.XWebViewUtils;
import com.gardenia.lovewords.R;
import com.gardenia.lovewords.utils.Const;
import com.gardenia.lovewords.utils.Updater;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    private XToolBarLayout mXtoolbar;
    private ImageView mIvLogo;
    private TextView mTvAppName;
    private TextView mTvVersion;
    private CommonItemView mCheckVersion;
    private CommonItemView mServiceAgreement;
    private CommonItemView mPrivacyPolicy;
    /**
     * Created once in initView and reused by every check-version click, so onClick relies on
     * initView having run.
     */
    private Updater updater;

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
        mIvLogo = findViewById(R.id.iv_logo);
        mTvAppName = findViewById(R.id.tv_app_name);
        mTvVersion = findViewById(R.id.tv_version);
        mCheckVersion = findViewById(R.id.check_version);
        mServiceAgreement = findViewById(R.id.service_asso);
        mPrivacyPolicy = findViewById(R.id.privacy_policy);

        // All three items share this activity as their listener, and onClick picks the action by
        // view id.
        mCheckVersion.setOnClickListener(this);
        mServiceAgreement.setOnClickListener(this);
        mPrivacyPolicy.setOnClickListener(this);

        mXtoolbar.setTitle("关于我们");
        mXtoolbar.setOnBackClickListener(new OnXToolBarBackClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }
        });
        mIvLogo.setImageDrawable(OsUtils.getAppIcon(this));
        mTvAppName.setText(OsUtils.getAppName(this));
        // A version name of "1.2.0" is shown as "V1.2.0".
        mTvVersion.setText("V" + OsUtils.getVersionName(this));
        updater = new Updater(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.check_version) {
            // Only isForceUpdate is passed on to startUpdate. The version, market flags, package
            // name and URL given to the callback are not used here.
            updater.checkUpdate(new Updater.OnUpdateListener() {
                @Override
                public void onNeedUpdate(String version, boolean isForceUpdate, boolean isToMarket, String marketPackageName, String appUrl) {
                    updater.startUpdate(isForceUpdate);
                }
                @Override
                public void onNeedNotUpdate() {
                    // Shown when the check reports that no update is needed.
                    ToastUtils.toast(mActivity, "已经是最新版本");
                }
            });
        } else if (id == R.id.service_asso) {
            // The URL comes from Const using the activity context, and the last argument is the
            // page title.
            XWebViewUtils.openWebView(mActivity, Const.getUserServiceUrl(mActivity), "用户协议");
        } else if (id == R.id.privacy_policy) {
            XWebViewUtils.openWebView(mActivity, Const.getPrivacyPolicyUrl(mActivity), "隐私政策");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }
}
