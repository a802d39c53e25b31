/*
 * A WebView that applies fixed settings when built, installs XWebChromeClient and XWebViewClient,
 * and reports long presses on images. The settings turn on JavaScript and DOM storage, turn off
 * content-provider, file and database access, load from cache before the network, and choose a
 * default zoom from screen density. The host Activity must pass its onActivityResult to this view
 * so that file choices started by the chrome client reach the page. Clients should be replaced
 * through the setX methods so that the stored fields match what the WebView uses.
 */
package com.calvilia.common.xwebview;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.File;

public class XWebView extends WebView implements View.OnLongClickListener {

    private XWebViewClient xWebViewClient;
    private XWebChromeClient xWebChromeClient;

    public interface OnPictureLongClickListener {
        void onPictureLongClick(String url);
    }

    private OnPictureLongClickListener mOnPictureLongClickListener;

    public void setOnPictureLongClickListener(OnPictureLongClickListener onPictureLongClickListener) {
        mOnPictureLongClickListener = onPictureLongClickListener;
    }

    public XWebView(Context context) {
        this(context, null);
    }

    public XWebView(Context context, AttributeSet attrs) {
        // Looks up the framework's webViewStyle attribute by name so the three-argument
        // constructor gets the default WebView style; getIdentifier returns 0 when no such
        // attribute is found.
        this(context, attrs, Resources.getSystem().getIdentifier("webViewStyle", "attr", "android"));
    }

    public XWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init runs after super so that getSettings and getResources are ready.
        init(context, attrs, defStyleAttr);
    }

    @SuppressWarnings("deprecation")
    private void init(Context context, AttributeSet attr, int defStyleAttr) {

        WebSettings settings = getSettings();
        //启用js
        settings.setJavaScriptEnabled(true);
        //允许js在弹窗中
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //禁用contentProvider
        settings.setAllowContentAccess(false);
        //支持DOM缓存
        settings.setDomStorageEnabled(true);
        //禁止访问url 目录
        settings.setAllowFileAccess(false);
        //禁用数据库
        settings.setDatabaseEnabled(false);
        //禁用缓存
        settings.setAppCacheEnabled(false);
        //自动加载图片
        settings.setBlockNetworkImage(false);
        //所有网络都不禁止加载
        settings.setBlockNetworkLoads(false);
        //允许网页访问file scheme url
        settings.setAllowFileAccessFromFileURLs(true);
        //优先从缓存加载资源，没有缓存时从网络加载
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        // 缓存地址
        String cacheDir = context.getCacheDir().getAbsolutePath() + File.separator + "webview";
        settings.setAppCachePath(cacheDir);
        // 设置是否使用其通过 window.open()打开新窗口
        settings.setSupportMultipleWindows(false);

        settings.setDefaultTextEncodingName("utf-8");
        // 用于设置webview放大、缩小的图片控件
        settings.setSupportZoom(true);

        // For example 240 dpi (DENSITY_HIGH) selects FAR and 120 dpi (DENSITY_LOW) selects CLOSE;
        // any other density, including 320 dpi and above, keeps MEDIUM.
        int density = getResources().getDisplayMetrics().densityDpi;

        // 设置WebView默认放大倍数
        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        switch (density) {
            case DisplayMetrics.DENSITY_HIGH:
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                break;
            case DisplayMetrics.DENSITY_LOW:
                zoomDensity = WebSettings.ZoomDensity.CLOSE;
                break;
        }
        //放大缩小时使用
        settings.setDefaultZoom(zoomDensity);
        //是否显示缩放按钮
        settings.setDisplayZoomControls(false);
        //设置WebView是否使用其内置的缩放机制
        settings.setBuiltInZoomControls(true);

        // 排版适应屏幕
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // setMixedContentMode exists only from API 21; NEVER_ALLOW blocks http subresources on
        // https pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        //滚动条不显示
        setHorizontalScrollBarEnabled(false);
        //滚动条自动淡出
        setScrollbarFadingEnabled(true);
        setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        //设置chrome client
        setXWebChromeClient(new XWebChromeClient());
        //设置webview client
        setXWebViewClient(new XWebViewClient());
        // The view handles its own long clicks; calling setOnLongClickListener from outside
        // replaces this and stops picture callbacks.
        setOnLongClickListener(this);
    }

    public void setXWebChromeClient(XWebChromeClient xWebChromeClient) {
        this.xWebChromeClient = xWebChromeClient;
        // A null client skips attachContext and leaves the WebView with no chrome client;
        // onActivityResult then does nothing.
        if (xWebChromeClient != null) {
            xWebChromeClient.attachContext(getContext());
        }
        setWebChromeClient(null);
        setWebChromeClient(xWebChromeClient);
    }

    public void setXWebViewClient(XWebViewClient xWebViewClient) {
        this.xWebViewClient = xWebViewClient;
        setWebViewClient(null);
        setWebViewClient(xWebViewClient);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves through page history; only when none remains does the key go to super, which
        // normally lets the Activity handle it.
        if (keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void destroy() {
        //加载空白页
        loadUrl("about:blank");
        //清除历史记录
        clearHistory();
        //停止加载
        stopLoading();
        //清除监听
        setWebViewClient(null);
        //清除监听
        setWebChromeClient(null);
        // The blank page, cleared history and detached clients come before super.destroy releases
        // the view.
        super.destroy();
    }

    /**
     * Call this from the host Activity's onActivityResult; it passes the result to the current
     * chrome client, which answers any pending file request.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (xWebChromeClient != null) {
            xWebChromeClient.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public boolean onLongClick(View v) {
        // Describes the element under the last touch.
        HitTestResult result = getHitTestResult();
        if (null == result) {
            return false;
        }
        int type = result.getType();
        if (type == HitTestResult.UNKNOWN_TYPE) {
            return false;
        }

        // Both plain images and images inside links count; the URL passed on comes from getExtra.
        if (type == HitTestResult.IMAGE_TYPE || type == HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            final String url = result.getExtra();
            if (mOnPictureLongClickListener != null) {
                mOnPictureLongClickListener.onPictureLongClick(url);
            }
            // Consumes the long press on an image even when no listener is set.
            return true;
        }
        return false;
    }
}
