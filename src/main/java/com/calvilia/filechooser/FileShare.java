/*
 * Builds and sends an ACTION_SEND Intent from settings gathered in a Builder. share attaches an
 * optional file Uri with read permission and optional text, sets the MIME type, then either opens
 * the only matching app directly or wraps the intent in a chooser. With a request code and an
 * Activity context it starts for result; otherwise it starts normally, adding NEW_TASK when the
 * context is not an Activity.
 */
package com.calvilia.filechooser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 系统分享：FileShare.with(context).setTitle(..).setContentType(..).setTextContent(..)
 * .addShareFileUri(..).build().share()
 */
public class FileShare {
    private final Builder mBuilder;

    private FileShare(Builder builder) {
        mBuilder = builder;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public void share() {
        Builder b = mBuilder;
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (b.uri != null) {
            intent.putExtra(Intent.EXTRA_STREAM, b.uri);
            // Lets the receiving app read the content Uri without holding its own permission.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        if (b.textContent != null) {
            intent.putExtra(Intent.EXTRA_TEXT, b.textContent);
        }
        intent.setType(b.contentType);
        // 不强制时，只有一个应用能接收就直接打开它
        if (b.forcedUseSystemChooser
                || b.context.getPackageManager().queryIntentActivities(intent, 0).size() != 1) {
            intent = Intent.createChooser(intent, b.title);
        }
        // A request code set with a non-Activity context is ignored and the share starts normally.
        if (b.context instanceof Activity && b.requestCode != -1) {
            ((Activity) b.context).startActivityForResult(intent, b.requestCode);
        } else {
            if (!(b.context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            b.context.startActivity(intent);
        }
    }

    public static class Builder {
        private final Context context;
        private Uri uri;
        private String title;
        /**
         * Default MIME type that matches any content.
         */
        private String contentType = "*/*";
        private String textContent;
        private boolean forcedUseSystemChooser = false;
        /**
         * -1 means no result is requested.
         */
        private int requestCode = -1;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setTextContent(String textContent) {
            this.textContent = textContent;
            return this;
        }

        public Builder addShareFileUri(Uri uri) {
            // Only one Uri is kept; a second call replaces the first.
            this.uri = uri;
            return this;
        }

        public Builder forcedUseSystemChooser(boolean forced) {
            this.forcedUseSystemChooser = forced;
            return this;
        }

        /**
         * 以 startActivityForResult 打开分享，context 需为 Activity
         */
        public Builder setOnActivityResult(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public FileShare build() {
            return new FileShare(this);
        }
    }
}
