/*
 * Shows an XWebView inside a non-cancelable dialog sized to two thirds of the screen height, with
 * a close view as the only way out. The constructor inflates the layout, sets it as content and
 * only then looks up the views, because findViewById on a Dialog searches the content view. The
 * load methods return this so a caller can chain loading and showDialog. dismiss destroys the web
 * view, so a dismissed instance is not meant to be shown or loaded again.
 */
package com.calvilia.common.xwebview.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.calvilia.common.xwebview.R;
import com.calvilia.common.xwebview.XWebView;

public class XWebViewDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private View mRootView;
    private CardView mClose;
    private XWebView mCommonDialogWeb;
    /**
     * Records the last URL or string passed to the loadUrl, loadHtmlData, loadPlainData or
     * loadData methods.
     */
    private String url = "";

    public XWebViewDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public XWebViewDialog(Context context) {
        // Falls back to the XWebViewDialog theme from the library's resources.
        this(context, R.style.XWebViewDialogTheme);
    }

    private void init(Context context) {
        mContext = context;
        mRootView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_webview, null);
        setContentView(mRootView);
        initView();
    }

    public XWebViewDialog showDialog() {
        this.show();
        return this;
    }

    public XWebViewDialog loadUrl(String url) {
        this.url = url;
        mCommonDialogWeb.loadUrl(url);
        return this;
    }

    /**
     * string html
     */
    public XWebViewDialog loadHtmlData(String html) {
        this.url = html;
        mCommonDialogWeb.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        return this;
    }

    /**
     * string plain data
     */
    public XWebViewDialog loadPlainData(String data) {
        this.url = data;
        mCommonDialogWeb.loadDataWithBaseURL(null, data, "text/plain", "utf-8", null);
        return this;
    }

    /**
     * string data with the given mimeType
     */
    public XWebViewDialog loadData(String data, String mimeType) {
        this.url = data;
        mCommonDialogWeb.loadDataWithBaseURL(null, data, mimeType, "utf-8", null);
        return this;
    }

    /**
     * Forwards all arguments unchanged and, unlike the other loaders, leaves url as it was.
     */
    public XWebViewDialog loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        mCommonDialogWeb.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        return this;
    }

    private void initView() {
        mCommonDialogWeb = findViewById(R.id.common_dialog_web);
        mClose = findViewById(R.id.common_dialog_web_close);
        RelativeLayout commonLayout = findViewById(R.id.common_layout_view);
        int screenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
        ViewGroup.LayoutParams layoutParams = commonLayout.getLayoutParams();
        // For example a 1920 pixel tall screen gives a 1280 pixel tall content area.
        layoutParams.height = (int) (screenHeight * 2.0F / 3.0F);
        commonLayout.setLayoutParams(layoutParams);

        mClose.setOnClickListener(this);
        // Back presses and outside touches do not close the dialog, so the close view is the only
        // built-in way to dismiss it.
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.common_dialog_web_close) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after the dialog is gone so the web view is released while no longer on screen.
        mCommonDialogWeb.destroy();
    }
}
