/*
 * Connects page requests to Android UI: JavaScript alerts and geolocation prompts become
 * AlertDialogs, new-window requests reuse the calling WebView, and file inputs open a system
 * content picker. File choosing takes two steps: onShowFileChooser stores the page's callback and
 * starts the picker, and the host Activity must later pass its onActivityResult here, through
 * XWebView, so the stored callback is answered and cleared. attachContext must run first for the
 * location dialog to show; until then, location requests get the default WebChromeClient handling.
 */
package com.calvilia.common.xwebview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class XWebChromeClient extends WebChromeClient {

    /**
     * Request code given to startActivityForResult; a chosen file is only delivered when this code
     * comes back, so host activities should not reuse it.
     */
    public final int CHOOSE_REQUEST_CODE = 1320;
    /**
     * Pending page callbacks; each is set to null after being answered, so a later result cannot
     * reach a request that was already answered.
     */
    private ValueCallback<Uri> uploadFile;
    private ValueCallback<Uri[]> uploadFiles;
    /**
     * Set by attachContext and used only for the location dialog, while alerts build their dialog
     * from the WebView's own context.
     */
    private Context context;

    void attachContext(Context context) {
        this.context = context;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Cancelling first lets the page's alert() return at once; the dialog below only informs,
        // and both of its buttons just dismiss it.
        result.cancel();
        new AlertDialog.Builder(view.getContext())
                .setTitle("Title")
                .setMessage(message)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
        // true tells WebView that the alert is handled, so it shows no dialog of its own.
        return true;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        this.uploadFiles = filePathCallback;
        Context context = webView.getContext();
        // Only an Activity can call startActivityForResult; a WebView built with an application
        // context takes the else branch.
        if (context != null && context instanceof Activity) {
            openFileChooseProcess((Activity) context);
        } else {
            // No activity to pick a file from: the page gets its answer (none) at once.
            uploadFiles.onReceiveValue(null);
            uploadFiles = null;
        }
        return true;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // resultMsg.obj carries the transport; handing back this same view makes a window.open
        // target load here instead of in a new WebView, and sendToTarget completes the handoff.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(view);
        resultMsg.sendToTarget();
        return true;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        if (context == null) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            return;
        }
        // setCancelable(false) forces a button press, so the callback is always answered once the
        // dialog shows.
        new AlertDialog.Builder(context)
                .setTitle("Location")
                .setMessage(origin + " 请求获取您的位置信息")
                .setCancelable(false)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The last argument false means the choice is not kept, so the same origin
                        // is asked again on its next request.
                        callback.invoke(origin, false, false);
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, true, false);
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    private void openFileChooseProcess(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        activity.startActivityForResult(Intent.createChooser(intent, "Choose"), CHOOSE_REQUEST_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A cancelled or failed pick answers any pending callback with null, whatever the request
        // code, so the page's file input is released.
        if (resultCode != Activity.RESULT_OK) {
            if (uploadFile != null) {
                uploadFile.onReceiveValue(null);
                uploadFile = null;
            }
            if (uploadFiles != null) {
                uploadFiles.onReceiveValue(null);
                uploadFiles = null;
            }
            return;
        }
        // Successful results with another request code leave pending callbacks untouched.
        if (requestCode == CHOOSE_REQUEST_CODE) {
            if (uploadFile != null) {
                Uri result = null;

                if (intent != null) {
                    result = intent.getData();
                }

                uploadFile.onReceiveValue(result);
                uploadFile = null;
            }

            if (uploadFiles != null) {
                Uri result = null;
                if (intent != null) {
                    result = intent.getData();
                }
                // At most one file is returned; when the intent has no data the page receives a
                // one-element array holding null.
                uploadFiles.onReceiveValue(new Uri[]{result});
                uploadFiles = null;
            }
        }
    }

}
