/*
 * Thin pass-throughs to Glide.with, returning a RequestManager tied to the given Context or View
 * so image loads follow its lifecycle.
 */
package com.calvilia.common.utils.utils;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class GlideUtils {

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    public static RequestManager with(View view) {
        return Glide.with(view);
    }
}
