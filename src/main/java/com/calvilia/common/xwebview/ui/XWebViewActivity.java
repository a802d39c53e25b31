/*
 * Hosts an XWebView under a bar of back, close, open-externally and share icons, and loads content
 * chosen by the launching intent. Both onCreate and onNewIntent go through loadAndRefreshData,
 * which copies the intent's data URI or extras into fields and then has initWebView apply icon
 * visibility and the title and load the content by type. Callbacks on the web clients drive the
 * progress bar and the title, and for URL loads they keep data on the last http page so the open
 * and share icons act on it. initView must run before any load because initWebView uses the views
 * it assigns.
 */
package com.calvilia.common.xwebview.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calvilia.common.xwebview.R;
import com.calvilia.common.xwebview.XWebChromeClient;
import com.calvilia.common.xwebview.XWebView;
import com.calvilia.common.xwebview.XWebViewClient;
import com.calvilia.common.xwebview.utils.XWebViewUtils;
import com.calvilia.filechooser.FileShare;

public class XWebViewActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * {@link  XWebViewActivity#type }
     * { 0}  Load HtmlData
     * { 1}  Load AssetsHtml
     * { 2}  Load RawHtml
     * { 3}  Load PlainData
     * other values  Load URL
     */
    private int type = -1;//Load URL

    private ImageView mXwebviewBack;
    private ImageView mXwebviewClose;
    private TextView mXwebviewTitle;
    private ImageView mXwebviewChrome;
    private ImageView mXwebviewShare;
    private ProgressBar mXwebviewProgressBar;
    private XWebView mXwebview;
    /**
     * Holds a URL, an HTML string, an asset file name, a raw resource id written in decimal, or
     * plain text, depending on type.
     */
    private String data = "";
    private String title;
    /**
     * Used together with replacement only when both are non-empty, and only for types 1, 2 and 3.
     */
    private String replaceRegex;
    private String replacement;
    private boolean isShowCloseIcon = false;
    private boolean isShowChromeIcon = false;
    private boolean isShowShareIcon = false;

    /**
     * A data URI wins over every extra and forces URL loading; in that case title, the regex pair
     * and the icon flags keep whatever an earlier intent set.
     */
    private void initDataParams(Intent intent) {
        Uri uri = intent.getData();
        if (uri != null) {
            data = uri.toString();
            type = -1;
        } else {
            data = intent.getStringExtra("data");
            title = intent.getStringExtra("title");
            type = intent.getIntExtra("type", -1);
            replaceRegex = intent.getStringExtra("replaceRegex");
            replacement = intent.getStringExtra("replacement");
            isShowCloseIcon = intent.getBooleanExtra("showCloseIcon", false);
            isShowChromeIcon = intent.getBooleanExtra("showChromeIcon", false);
            isShowShareIcon = intent.getBooleanExtra("showShareIcon", false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the status bar style is set on the window before the
        // layout is attached.
        XWebViewBarUtils.setStatusLightMode(this);  //设置白色状态下的黑色字体, 安卓6.0+兼容。
        setContentView(R.layout.xwebview_activity_main);
        initView();
        loadAndRefreshData(getIntent());
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadAndRefreshData(intent);
    }

    /**
     * Serves both the first launch and each later intent, so one activity instance can be reloaded
     * with new content.
     */
    private void loadAndRefreshData(Intent intent) {
        /*刷新数据*/
        initDataParams(intent);
        /*开始加载网页，初始化web*/
        initWebView();
    }

    /*load data and refresh*/
    private void initWebView() {

        // Icons are hidden unless their extra is true, since the extras default to false.
        mXwebviewChrome.setVisibility(isShowChromeIcon ? View.VISIBLE : View.GONE);
        mXwebviewClose.setVisibility(isShowCloseIcon ? View.VISIBLE : View.GONE);
        mXwebviewShare.setVisibility(isShowShareIcon ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(title)) {
            mXwebviewTitle.setText(title);
        }

        // A missing data extra becomes an empty string so the loaders below never get null.
        if (data == null) {
            data = "";
        }

        // Loads with a null base URL, so relative links inside the HTML have no origin to resolve
        // against.
        if (type == 0) { // html data string
            mXwebview.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
        } else if (type == 1) {// assets文件html  支持正则替换
            try {
                // Here data is a file name under the assets folder; an empty or null result is
                // loaded as an empty page.
                String fromAssets = XWebViewUtils.getStringFromAssets(this, data);
                if (TextUtils.isEmpty(fromAssets)) {
                    fromAssets = "";
                }
                // Regex replacement runs over the whole page; for example replaceRegex "a+" with
                // replacement "b" turns "caaat" into "cbt".
                if (!TextUtils.isEmpty(replaceRegex) && !TextUtils.isEmpty(replacement)) {
                    fromAssets = fromAssets.replaceAll(replaceRegex, replacement);
                }
                mXwebview.loadDataWithBaseURL(null, fromAssets, "text/html", "utf-8", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == 2) {// raw文件html  支持正则替换
            try {

                // data must parse as an int resource id, for example "42" reads resource 42; a
                // non-numeric value throws and is caught below.
                String fromRaw = XWebViewUtils.getFromRaw(this, Integer.parseInt(data));
                if (TextUtils.isEmpty(fromRaw)) {
                    fromRaw = "";
                }
                if (!TextUtils.isEmpty(replaceRegex) && !TextUtils.isEmpty(replacement)) {
                    fromRaw = fromRaw.replaceAll(replaceRegex, replacement);
                }
                mXwebview.loadDataWithBaseURL(null, fromRaw, "text/html", "utf-8", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == 3) { // plain text string
            if (TextUtils.isEmpty(data)) {
                data = "";
            }
            if (!TextUtils.isEmpty(replaceRegex) && !TextUtils.isEmpty(replacement)) {
                data = data.replaceAll(replaceRegex, replacement);
            }
            // The text/plain MIME type makes the web view show the string as text rather than
            // parse it as markup.
            mXwebview.loadDataWithBaseURL(null, data, "text/plain", "utf-8", null);
        } else {
            // Every type outside 0 to 3, including the default -1, treats data as a URL.
            mXwebview.loadUrl(data);
        }
    }

    private void initView() {
        mXwebviewBack = findViewById(R.id.xwebview_back);
        mXwebviewClose = findViewById(R.id.xwebview_close);
        mXwebviewTitle = findViewById(R.id.xwebview_title);
        mXwebviewChrome = findViewById(R.id.xwebview_open_in_other_chrome);
        mXwebviewShare = findViewById(R.id.xwebview_share_website);
        mXwebviewProgressBar = findViewById(R.id.xwebview_progressbar);
        mXwebview = findViewById(R.id.xwebview);

        mXwebviewBack.setOnClickListener(this);
        mXwebviewClose.setOnClickListener(this);
        mXwebviewShare.setOnClickListener(this);
        mXwebviewChrome.setOnClickListener(this);

        // Progress reports hide the bar once the page is nearly done rather than waiting for
        // exactly 100.
        mXwebview.setXWebChromeClient(new XWebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // A report of 99 or 100 fills the bar and hides it; 98 or less only moves it.
                if (newProgress > 98) {
                    mXwebviewProgressBar.setProgress(100);
                    mXwebviewProgressBar.setVisibility(View.GONE);
                } else {
                    mXwebviewProgressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

        });

        mXwebview.setXWebViewClient(new XWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each new page shows the bar again from zero, since progress above 98 set it to
                // GONE.
                mXwebviewProgressBar.setProgress(0);
                mXwebviewProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mXwebviewProgressBar.setProgress(100);
                mXwebviewProgressBar.setVisibility(View.INVISIBLE);
                // The title field from the intent wins; only when it is empty is the page's own
                // title used.
                if (TextUtils.isEmpty(title)) { // 为空 自动获取
                    String title = view.getTitle();
                    // Content loaded from a string, asset or raw resource gets no automatic title.
                    if (type >= 0 && type <= 3) {
                    } else {
                        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                            // Records the page now shown so the open-externally and share icons
                            // use it instead of the starting URL.
                            data = url;
                        }
                        if (!TextUtils.isEmpty(title)) {
                            mXwebviewTitle.setText(title);
                        }
                    }
                } else {
                    mXwebviewTitle.setText(title);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Back walks the web history first and closes the activity only when there is none left.
        int vid = v.getId();
        if (vid == R.id.xwebview_back) {
            if (mXwebview.canGoBack()) {
                mXwebview.goBack();
            } else {
                finish();
            }
        } else if (vid == R.id.xwebview_close) {
            finish();
        } else if (vid == R.id.xwebview_open_in_other_chrome) {
            // Opening outside only applies to URL loads with a non-empty data; other types ignore
            // the tap.
            if (type >= 0 && type <= 3) {
            } else {
                if (!TextUtils.isEmpty(data)) {
                    Uri uri = Uri.parse(data);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
            }
        } else if (vid == R.id.xwebview_share_website) {
            if (type >= 0 && type <= 3) {
            } else {
                if (!TextUtils.isEmpty(data)) {
                    Uri uri = Uri.parse(data);
                    // Shares the current URL both as a URI and as plain text under the title 分享.
                    FileShare.with(this)
                            .addShareFileUri(uri)
                            .setTextContent(data)
                            .setContentType("text/plain")
                            .setTitle("分享").build().share();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to the web view as well.
        mXwebview.onActivityResult(requestCode, resultCode, data);
    }
}
