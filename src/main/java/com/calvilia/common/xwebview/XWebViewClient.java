/*
 * Lets the WebView load URLs starting with "file" or "http" and null URLs; any other scheme
 * returns true, which stops the load.
 */
package com.calvilia.common.xwebview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class XWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (url == null) return false;
        if (url.startsWith("file") || url.startsWith("http") || url.startsWith("https")) {
            return false;
        } else {
            return true;
        }
    }
}
