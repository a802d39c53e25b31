/*
 * Builds a message dialog with an optional title and up to two buttons from the
 * layout_dialog_custom layout. Callers set texts, gravity, background and button listeners on
 * Builder and then call create(). create() sizes the panel to the screen, applies the settings and
 * wires each shown button to its DialogInterface listener. A button whose text was never set is
 * hidden with GONE. Clicks never dismiss the dialog by themselves; the listener receives the
 * dialog and a BUTTON_POSITIVE or BUTTON_NEGATIVE constant.
 */
package com.calvilia.common.uikit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilia.common.uikit.R;
import com.calvilia.common.utils.utils.OsUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        /**
         * Marker for gravity values; it declares no members or limits, so any int is accepted.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface GravityInt {
        }

        /**
         * Applied as layout gravity to both the title and message views; the default centers them
         * horizontally.
         */
        @GravityInt
        private int mGravity = Gravity.CENTER_HORIZONTAL;
        private Context context;
        /**
         * -1 means no custom background, so the layout's own background is kept.
         */
        private int backgroundResource = -1;
        private String title;
        private String message;
        private String okText;
        private String cancelText;
        private DialogInterface.OnClickListener okButtonClickListener;
        private DialogInterface.OnClickListener cancelButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setGravity(int gravity) {
            mGravity = gravity;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setDialogBackgroundResource(int backgroundResource) {
            this.backgroundResource = backgroundResource;
            return this;
        }

        /**
         * getText returns a CharSequence that is cast to String, so the resource must resolve to
         * plain text for the cast to hold.
         */
        public Builder setPositiveButton(int id, OnClickListener listener) {
            this.okText = (String) context.getText(id);
            this.okButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, OnClickListener listener) {
            this.okText = text;
            this.okButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int id, OnClickListener listener) {
            this.cancelText = (String) context.getText(id);
            this.cancelButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, OnClickListener listener) {
            this.cancelText = text;
            this.cancelButtonClickListener = listener;
            return this;
        }

        public CustomDialog create() {
            CustomDialog dialog = new CustomDialog(context, R.style.CommonDialog);
            View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_custom, null);
            dialog.addContentView(view,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            final TextView mTvTitle = view.findViewById(R.id.dialog_title);
            final TextView mTvMessage = view.findViewById(R.id.dialog_message);
            final TextView mTvOk = view.findViewById(R.id.positive_button);
            final TextView mTvCancel = view.findViewById(R.id.negative_button);
            final LinearLayout mLlParent = view.findViewById(R.id.parent_layout);
            ViewGroup.LayoutParams params = mLlParent.getLayoutParams();
            // Leaves a margin of dp2px(30) on each side; for example, if getScreenWidth returns
            // 1080 and dp2px returns 90, the panel width is 1080 - 180 = 900.
            params.width = OsUtils.getScreenWidth(context) - OsUtils.dp2px(context, 30.0F) * 2;
            mLlParent.setLayoutParams(params);
            // The cast requires the title and message to sit directly in a LinearLayout; the null
            // checks skip views that have no layout params yet.
            final LinearLayout.LayoutParams titleLp = (LinearLayout.LayoutParams) mTvTitle.getLayoutParams();
            if (titleLp != null) {
                titleLp.gravity = mGravity;
                mTvTitle.setLayoutParams(titleLp);
            }
            final LinearLayout.LayoutParams msgLp = (LinearLayout.LayoutParams) mTvMessage.getLayoutParams();
            if (msgLp != null) {
                msgLp.gravity = mGravity;
                mTvMessage.setLayoutParams(msgLp);
            }
            // The title is made visible only for non-empty text; otherwise it keeps the visibility
            // the layout gives it.
            if (!TextUtils.isEmpty(this.title)) {
                mTvTitle.setVisibility(View.VISIBLE);
                mTvTitle.setText(this.title);
            }
            if (backgroundResource != -1) {
                mLlParent.setBackgroundResource(backgroundResource);
            }
            // The message is always set, and a null message leaves the view showing empty text.
            mTvMessage.setText(this.message);

            // Any non-null okText shows the button, including an empty string, unlike the title
            // check; with a null listener the button is shown but no click listener is attached.
            if (okText != null) {
                mTvOk.setText(this.okText);
                if (okButtonClickListener != null) {
                    mTvOk.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            CustomDialog.Builder.this.okButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            } else {
                mTvOk.setVisibility(View.GONE);
            }

            // Same rule as the positive button, reporting BUTTON_NEGATIVE.
            if (cancelText != null) {
                mTvCancel.setText(this.cancelText);
                if (cancelButtonClickListener != null) {
                    mTvCancel.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            CustomDialog.Builder.this.cancelButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            } else {
                mTvCancel.setVisibility(View.GONE);
            }

            dialog.setContentView(view);
            return dialog;
        }
    }
}
