/*
 * Builds the Intent extras that start XWebViewActivity and reads text from assets or raw
 * resources. The shorter openWebView overloads pass type -1, no replacement and no toolbar icons.
 * Both loaders share readString, which reads the stream to the end, closes it and decodes it as
 * UTF-8.
 */
package com.calvilia.common.xwebview.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calvilia.common.xwebview.ui.XWebViewActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 打开 {@link XWebViewActivity}，extras 与其 initDataParams 读取的一致
 */
public class XWebViewUtils {

    public static void openWebView(Context context, String url) {
        openWebView(context, url, null);
    }

    public static void openWebView(Context context, String url, String title) {
        // Type -1 is outside 0 to 3, so data is treated as a URL.
        openWebView(context, url, -1, title, null, null, false, false, false);
    }

    /**
     * @param data           网址、html 字符串、assets 文件名、raw 资源 id 或纯文本，由 type 决定
     * @param type           0 html 字符串，1 assets html，2 raw html，3 纯文本，其它为网址
     * @param replaceRegex   对 assets / raw / 纯文本内容做正则替换
     */
    public static void openWebView(Context context, String data, int type, String title,
                                   String replaceRegex, String replacement,
                                   boolean showCloseIcon, boolean showChromeIcon, boolean showShareIcon) {
        Intent intent = new Intent(context, XWebViewActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("replaceRegex", replaceRegex);
        intent.putExtra("replacement", replacement);
        intent.putExtra("showCloseIcon", showCloseIcon);
        intent.putExtra("showChromeIcon", showChromeIcon);
        intent.putExtra("showShareIcon", showShareIcon);
        // A non-Activity context has no task to start into, so NEW_TASK is required or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static String getStringFromAssets(Context context, String fileName) throws IOException {
        return readString(context.getAssets().open(fileName));
    }

    public static String getFromRaw(Context context, int rawId) throws IOException {
        return readString(context.getResources().openRawResource(rawId));
    }

    private static String readString(InputStream in) throws IOException {
        // Try-with-resources on the stream passed in closes it even when reading fails.
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Decodes all bytes at once, so a multi-byte character split across two reads still
            // decodes correctly.
            return out.toString("UTF-8");
        }
    }
}
