/*
 * Builds a dialog offering two choices, shown on the header_camera and header_album views of an
 * inflated layout, with an optional tip line above them. The caller sets texts and two listeners
 * on Builder, then calls create(). create() inflates the layout, applies any non-empty texts and
 * wires each view's click to its listener. The listener gets the dialog and the clicked view, and
 * the dialog stays open unless the listener closes it.
 */
package com.calvilia.common.uikit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvilia.common.uikit.R;

public class AvatarChooseDialog extends Dialog {
    public AvatarChooseDialog(Context context) {
        super(context);
    }

    public AvatarChooseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Holds texts and listeners until create() runs; each setter returns the builder so calls can
     * be chained, and any field may stay null.
     */
    public static class Builder {
        private Context context;
        private String tips;
        private String cameraText;
        private String albumText;
        private OnClickListener cameraBtnClickListener;
        private OnClickListener albumBtnClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCameraBtnListener(OnClickListener listener) {
            this.cameraBtnClickListener = listener;
            return this;
        }

        public Builder setAlbumBtnListener(OnClickListener listener) {
            this.albumBtnClickListener = listener;
            return this;
        }

        public Builder setTipsText(String tips) {
            this.tips = tips;
            return this;
        }

        public Builder setCameraText(String cameraText) {
            this.cameraText = cameraText;
            return this;
        }

        public Builder setAlbumText(String albumText) {
            this.albumText = albumText;
            return this;
        }

        /**
         * Each call inflates a fresh layout and makes a new dialog with the CommonDialog style, so
         * one builder can produce several dialogs.
         */
        public AvatarChooseDialog create() {
            AvatarChooseDialog dialog = new AvatarChooseDialog(context, R.style.CommonDialog);
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.common_dialog_avatar_choose_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView mTvTips = layout.findViewById(R.id.header_tips);
            TextView mTvCamera = layout.findViewById(R.id.header_camera);
            TextView mTvAlbum = layout.findViewById(R.id.header_album);
            // A null or empty text leaves whatever text the layout defines for that view.
            if (!TextUtils.isEmpty(tips))
                mTvTips.setText(tips);
            if (!TextUtils.isEmpty(cameraText))
                mTvCamera.setText(cameraText);
            if (!TextUtils.isEmpty(albumText))
                mTvAlbum.setText(albumText);

            // Both listeners must be set before either view is clicked, since these handlers call
            // them without a null check.
            mTvAlbum.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    albumBtnClickListener.onClick(dialog, v);
                }
            });

            mTvCamera.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    cameraBtnClickListener.onClick(dialog, v);
                }
            });

            dialog.setContentView(layout);
            return dialog;
        }
    }

    /**
     * Unlike DialogInterface.OnClickListener, this passes the clicked View itself rather than a
     * button constant.
     */
    public interface OnClickListener {
        /**
         * This method will be invoked when a button in the dialog is clicked.
         *
         * @param dialog The dialog that received the click.
         * @param view   The button that was clicked.
         */
        void onClick(Dialog dialog, View view);
    }

}
