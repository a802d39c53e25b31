/*
 * Builds a themed privacy-consent dialog from a layout and fills its message with the app's label.
 * It then routes four button taps to one optional callback. Setup runs in the constructor, so the
 * chainable setters work at once and each returns the dialog. The dialog never dismisses itself;
 * the callback decides what each tap does.
 */
package com.calvilia.common.policy;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

public class PrivacyPolicyDialog extends Dialog {

    private static final String TAG = "UpdateDialog";

    private TextView mTitle;
    private TextView mMessage;
    private TextView mCancel;
    private TextView mSure;
    private TextView mReadPolicy, mUserAgreement;
    private OnBtnClickCallback mCallback;

    public PrivacyPolicyDialog(Context context) {
        this(context, R.style.PolicyTheme);
    }

    /**
     * init must run after super so setContentView and findViewById have a window to work with.
     */
    public PrivacyPolicyDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        // Inflated with a null parent, so the root's layout params come from the dialog's content
        // setup.
        View root = View.inflate(context, R.layout.privacy_policy_dialog, null);
        setContentView(root);
        initView(context);
    }

    public PrivacyPolicyDialog setTitle(String title) {
        mTitle.setText(title);
        return this;
    }

    /**
     * Replaces the default app-name message that initView already set.
     */
    public PrivacyPolicyDialog setMessage(String message) {
        mMessage.setText(message);
        return this;
    }

    /**
     * With no callback, or a null one, every button tap is ignored.
     */
    public PrivacyPolicyDialog setOnBtnClickCallback(OnBtnClickCallback callback) {
        this.mCallback = callback;
        return this;
    }

    public PrivacyPolicyDialog cancelable(boolean flag) {
        setCancelable(flag);
        return this;
    }

    public PrivacyPolicyDialog canceledOnTouchOutside(boolean flag) {
        setCanceledOnTouchOutside(flag);
        return this;
    }

    private void initView(Context context) {
        mTitle = findViewById(R.id.policy_title);
        mMessage = findViewById(R.id.policy_message);
        mCancel = findViewById(R.id.policy_cancel);
        mSure = findViewById(R.id.policy_sure);
        mReadPolicy = findViewById(R.id.policy_read_policy);
        // The string resource takes the app label as its format argument, e.g. a label of "Notes"
        // is placed into the policy text.
        String content = context.getString(R.string.policy_privacy_content, getAppName(context));
        mMessage.setText(content);
        mUserAgreement = findViewById(R.id.policy_read_aso);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onCancelClick(PrivacyPolicyDialog.this, v);
                }
            }
        });
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onOkClick(PrivacyPolicyDialog.this, v);
                }
            }
        });
        mReadPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onPolicyClick(PrivacyPolicyDialog.this, v);
                }
            }
        });
        mUserAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onAgreementClick(PrivacyPolicyDialog.this, v);
                }
            }
        });
    }

    /**
     * Returns an empty string when the package lookup fails, so the formatted message still
     * builds.
     */
    public String getAppName(Context context) {
        ApplicationInfo applicationInfo = getApplicationInfo(context);
        return (String) (applicationInfo != null ? getPackageManager(context).getApplicationLabel(applicationInfo) : "");
    }

    /**
     * Returns null if the package manager cannot find this app's own package name. The exception
     * is only printed.
     */
    public ApplicationInfo getApplicationInfo(Context context) {
        ApplicationInfo applicationInfo = null;
        try {
            String packName = context.getPackageName();
            applicationInfo = getPackageManager(context).getApplicationInfo(packName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return applicationInfo;
    }

    /**
     * Always goes through the application context's package manager, not the dialog's context
     * directly.
     */
    public PackageManager getPackageManager(Context context) {
        return context.getApplicationContext().getPackageManager();
    }

    /**
     * Each method receives the dialog and the tapped view. Closing the dialog is up to the
     * implementer.
     */
    public interface OnBtnClickCallback {
        void onCancelClick(PrivacyPolicyDialog dialog, View view);

        void onOkClick(PrivacyPolicyDialog dialog, View view);

        void onPolicyClick(PrivacyPolicyDialog dialog, View view);

        void onAgreementClick(PrivacyPolicyDialog dialog, View view);
    }

}
