/*
 * Acts as the launch screen and gates the app on privacy consent. If no consent is stored, a
 * dialog offers the privacy policy and user agreement in a web view, exits on cancel, and on
 * accept stores consent and continues; with consent already stored it continues at once.
 * Continuing means startMain, which after a delay routes to login when no token is saved and to
 * the main screen otherwise.
 */
package com.gardenia.lovewords;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.calvilia.common.policy.PrivacyPolicyDialog;
import com.calvilia.common.widget.utils.XStatusBarHelper;
import com.calvilia.common.xwebview.utils.XWebViewUtils;
import com.gardenia.lovewords.utils.Const;
import com.gardenia.lovewords.utils.LoveSpUtils;

public class SplashActivity extends AppCompatActivity {
    /**
     * Holds this activity for use inside the anonymous callbacks, where this would refer to the
     * callback.
     */
    private Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XStatusBarHelper.translucent(this);
        setContentView(R.layout.activity_splash);
        mActivity = this;
        if (!LoveSpUtils.getInstance(this).isAgreePrivacy()) {
            PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(this);
            // The dialog is set as not cancelable and not closed by outside taps, so the user has
            // to choose cancel or accept.
            dialog.cancelable(false)
                    .setOnBtnClickCallback(new PrivacyPolicyDialog.OnBtnClickCallback() {
                        @Override
                        public void onPolicyClick(PrivacyPolicyDialog dialog, View v) {
                            XWebViewUtils.openWebView(mActivity, Const.getPrivacyPolicyUrl(mActivity), "隐私政策");
                        }

                        @Override
                        public void onAgreementClick(PrivacyPolicyDialog dialog, View v) {
                            XWebViewUtils.openWebView(mActivity, Const.getUserServiceUrl(mActivity), "用户协议");
                        }

                        @Override
                        public void onCancelClick(PrivacyPolicyDialog dialog, View v) {
                            dialog.dismiss();
                            // Declining closes the splash without routing, so no later screen
                            // opens.
                            SplashActivity.this.finish();
                        }

                        @Override
                        public void onOkClick(PrivacyPolicyDialog dialog, View v) {
                            dialog.dismiss();
                            // Consent is saved before routing so that the dialog is skipped on the
                            // next launch.
                            LoveSpUtils.getInstance(mActivity).agreePrivacy();
                            startMain();
                        }
                    })
                    .canceledOnTouchOutside(false)
                    .show();
        } else {
            startMain();
        }
    }

    private void startMain() {
        // Waits 1000 ms on this thread's looper before routing, then finishes so the splash leaves
        // the back stack; a splash closed in the meantime routes nowhere.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The user left during the wait (back): no page opens.
                if (isFinishing()) {
                    return;
                }
                // A null or empty token counts as signed out; the login page then receives toType
                // "1" in its extras.
                if (TextUtils.isEmpty(LoveSpUtils.getInstance(mActivity).getToken())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("toType", "1");
                    RouterUtils.toPage(mActivity, "login", bundle);
                } else {
                    RouterUtils.toPage(mActivity, "main", null);
                }
                finish();
            }
        }, 1000);
    }
}
