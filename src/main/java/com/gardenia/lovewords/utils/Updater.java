/*
 * Checks a server endpoint for a newer app version and walks the user through updating, either in
 * an app market or by downloading and installing an APK. checkUpdate must succeed first: it fills
 * the version, link and market flag that startUpdate and the dialog's OK button read, and reports
 * through OnUpdateListener, leaving the call to startUpdate to the caller. A downloaded file is
 * installed only if its package name and signatures match the running app, and is deleted
 * otherwise. onDestroy clears the activity and dialog so that late callbacks return early.
 */
package com.gardenia.lovewords.utils;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.calvilia.common.log.XLog;
import com.calvilia.common.uikit.UpdateDialog;
import com.calvilia.common.utils.utils.ApkUtils;
import com.calvilia.common.utils.utils.OsUtils;
import com.gardenia.lovewords.R;

import java.io.File;
import java.util.Arrays;

/**
 * 更新app工具类
 */

public class Updater {
    /**
     * Set to null by onDestroy; the network callbacks check it, or mUpdateDialog, before any use.
     */
    private Activity mActivity;

    /**
     * 最新版本
     */
    private String mVersion;
    /**
     * 更新链接
     */
    private String mUpdateUrl;
    /**
     * 是否强制更新
     */
    private boolean isForceUpdate;
    /**
     * 是否跳转到应用市场
     */
    private boolean isToMarket = false;
    /**
     * 应用包名
     */
    private String appPackageName;
    /**
     * 市场包名
     */
    private String marketPackageName;
    /**
     * title
     */
    private String title;
    /**
     * message
     */
    private String message;

    /**
     * Built by startUpdate and reused across the download states; okCallback and the download
     * callbacks rewrite its title, message, buttons and progress in place.
     */
    private UpdateDialog mUpdateDialog;

    public Updater(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * 检查更新
     */
    public void checkUpdate(final OnUpdateListener onUpdateListener) {
        OkGo.<String>post("http://203.0.113.10:8080/ll/app/TAppVersionC/list")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        XLog.d("UPDATE_APP-response:" + response.body());
                        // The host activity is gone (onDestroy): the answer is dropped.
                        if (mActivity == null) {
                            return;
                        }
                        // A successful answer whose data is null or empty calls neither listener
                        // method.
                        if (response.isSuccessful()) {
                            UpdateBean updateBean = new Gson().fromJson(response.body(), UpdateBean.class);
                            if (updateBean != null && updateBean.getData() != null && !updateBean.getData().isEmpty()) {
                                // Only the first element of data is read, so the list is taken as
                                // newest first.
                                UpdateBean.DataBean latestData = updateBean.getData().get(0);
                                mVersion = latestData.getVersionNum();
                                // Compares dotted numbers part by part, e.g. server 1.2.10 against
                                // installed 1.2.9 gives true at the third part.
                                if (isNeedUpdate(mVersion, OsUtils.getVersionName(mActivity))) {
                                    //有新版本
                                    isForceUpdate = false;
                                    mUpdateUrl = latestData.getLink();
                                    // Blank package names make okCallback fall back to this app's
                                    // own package and pass a null market package.
                                    appPackageName = "";
                                    marketPackageName = "";
                                    // Type "1" selects the market path; any other value, or null,
                                    // selects the in-app download.
                                    isToMarket = TextUtils.equals("1",latestData.getType());
                                    // A blank title makes startUpdate use its built-in title and
                                    // message.
                                    title = "";
                                    message = "";

                                    if (onUpdateListener != null) {
                                        onUpdateListener.onNeedUpdate(mVersion, isForceUpdate, isToMarket, marketPackageName, mUpdateUrl);
                                    }
                                } else {
                                    if (onUpdateListener != null) {
                                        onUpdateListener.onNeedNotUpdate();
                                    }
                                }
                            }
                        } else {
                            if (onUpdateListener != null) {
                                onUpdateListener.onNeedNotUpdate();
                            }
                        }
                    }
                });
    }

    /**
     * From checkUpdate, onNeedUpdate always gets isForceUpdate false and an empty
     * marketPackageName, along with the stored version and link.
     */
    public interface OnUpdateListener {
        /**
         * @param version           新版本号
         * @param isForceUpdate     是否强制更新
         * @param isToMarket        是否跳转到市场
         * @param marketPackageName 市场的包名
         * @param appUrl            更新的链接
         */
        void onNeedUpdate(String version, boolean isForceUpdate,
                          boolean isToMarket, String marketPackageName, String appUrl);

        void onNeedNotUpdate();
    }

    /**
     * 版本比较
     *
     * @return 是否需要更新(true表示需要更新 false表示不需要更新)
     */
    private boolean isNeedUpdate(String newVersion, String currentVersion) {
        // Returns true only when some part of newVersion is larger before any part is smaller, or
        // when newVersion has more parts after equal leading parts.
        if (TextUtils.isEmpty(newVersion) || TextUtils.isEmpty(currentVersion)) {
            return false;
        }
        String[] newVersions = newVersion.split("\\.");
        String[] packageVersions = currentVersion.split("\\.");

        if (newVersions.length == 0 || packageVersions.length == 0) {
            return false;
        }
        try {
            for (int i = 0; i < newVersions.length; i++) {
                // A longer new version wins once the shared parts match: 1.2.1 against 1.2 gives
                // true, while 1.2 against 1.2.1 ends the loop and returns false.
                if (packageVersions.length < i + 1) {
                    return true;
                }
                String newStr = newVersions[i];
                if (TextUtils.isEmpty(newStr.trim())) {
                    return false;
                }
                String packageStr = packageVersions[i];
                if (TextUtils.isEmpty(newStr.trim())) {
                    return false;
                }
                // A non-numeric part such as 2-beta throws NumberFormatException, which is caught
                // below, and the result is false.
                int newVn = Integer.parseInt(newStr);
                int packageVn = Integer.parseInt(packageStr);
                if (newVn < packageVn) {
                    return false;
                }
                if (newVn > packageVn) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        // Equal versions, e.g. 2.0 against 2.0, reach this line and need no update.
        return false;
    }

    /**
     * 开始更新
     *
     * @param isForce 强制更新？
     */
    public void startUpdate(boolean isForce) {
        // Not cancelable by back press or an outside touch, so the dialog can only be left through
        // its buttons.
        mUpdateDialog = new UpdateDialog(mActivity)
                .setTitle(TextUtils.isEmpty(title) ? "更新提示" : title)
                .setMessage(TextUtils.isEmpty(title) ? "发现新版本，是否更新？" : message)
                .setShowProgressBar(false)
                .cancelable(false)
                .canceledOnTouchOutside(false);
        // A forced update hides the cancel button and leaves only the OK button.
        if (isForce) {
            mUpdateDialog.setShowCancelBtn(false);
        } else {
            mUpdateDialog
                    .setShowCancelBtn(true)
                    .setCancelBtn("稍后", new UpdateDialog.OnBtnClickCallback() {
                        @Override
                        public void onClick(UpdateDialog dialog, View v) {
                            dialog.dismiss();
                        }
                    });
        }
        mUpdateDialog
                .setOkBtnColor(ContextCompat.getColor(mActivity, R.color.love_pink))
                .setOkBtn("更新", okCallback)
                .show();
    }

    /**
     * Kept in a field so the retry buttons can reinstall this same handler; it reads mActivity,
     * mUpdateDialog and the fields set by checkUpdate.
     */
    private final UpdateDialog.OnBtnClickCallback okCallback = new UpdateDialog.OnBtnClickCallback() {
        @Override
        public void onClick(UpdateDialog dialog, View v) {
            if (isToMarket) {
                // The running app's package is used unless appPackageName is set, and an empty
                // marketPackageName passes null to ApkUtils.toMarket.
                String tmpPkg = mActivity.getPackageName();
                if (!TextUtils.isEmpty(appPackageName)) {
                    tmpPkg = appPackageName;
                }
                String tmpMarketPkg = null;
                if (!TextUtils.isEmpty(marketPackageName)) {
                    tmpMarketPkg = marketPackageName;
                }
                ApkUtils.toMarket(mActivity, tmpPkg, tmpMarketPkg);
            } else {
                // The buttons are hidden while downloading, so the user cannot start a second
                // download from the dialog.
                mUpdateDialog.setTitle("正在下载")
                        .setMessage("下载进度：0%")
                        .setShowProgressBar(true)
                        .setShowBtnLayout(false)
                        .setProgress(0);
                // Downloads mUpdateUrl to a file; onStart, downloadProgress, then onSuccess or
                // onError move the dialog through its states.
                OkGo.<File>get(mUpdateUrl)
                        .execute(new FileCallback() {
                            @Override
                            public void onSuccess(Response<File> response) {
                                // The host activity is gone (onDestroy): the download's
                                // callbacks do nothing.
                                if (mUpdateDialog == null) {
                                    return;
                                }
                                // A missing file, or one that fails the signature check, is
                                // deleted, and the OK button becomes a retry that runs this whole
                                // handler again.
                                if (response.body() == null || !isSignedLikeThisApp(response.body())) {
                                    if (response.body() != null) {
                                        response.body().delete();
                                    }
                                    mUpdateDialog.setTitle("温馨提示")
                                            .setShowBtnLayout(true)
                                            .setShowCancelBtn(false)
                                            .setShowProgressBar(false)
                                            .setMessage("安装包校验失败")
                                            .setOkBtn("重试", okCallback);
                                    return;
                                }
                                // Installation starts right away, and the Install button lets the
                                // user start it again after leaving the installer.
                                mUpdateDialog.setShowBtnLayout(true)
                                        .setShowCancelBtn(false)
                                        .setMessage("下载进度：100%")
                                        .setProgress(100)
                                        .setOkBtn("安装", new UpdateDialog.OnBtnClickCallback() {
                                            @Override
                                            public void onClick(UpdateDialog dialog, View v) {
                                                ApkUtils.installApk(mActivity, response.body().getAbsolutePath());
                                            }
                                        });
                                ApkUtils.installApk(mActivity, response.body().getAbsolutePath());
                            }

                            @Override
                            public void onError(Response<File> response) {
                                if (mUpdateDialog == null) {
                                    return;
                                }
                                // A failed download offers a retry with the same handler; cancel
                                // stays hidden even for a non-forced update.
                                mUpdateDialog.setTitle("温馨提示")
                                        .setShowBtnLayout(true)
                                        .setShowCancelBtn(false)
                                        .setShowProgressBar(false)
                                        .setMessage("下载出错了")
                                        .setOkBtn("重试", okCallback);
                            }

                            @Override
                            public void onStart(Request<File, ? extends Request> request) {
                                if (mUpdateDialog == null) {
                                    return;
                                }
                                mUpdateDialog.setTitle("下载中...")
                                        .setShowBtnLayout(false)
                                        .setShowProgressBar(true)
                                        .setMessage("下载进度：0%");
                            }

                            @Override
                            public void downloadProgress(Progress progress) {
                                if (mUpdateDialog == null) {
                                    return;
                                }
                                long currentSize = progress.currentSize;
                                long totalSize = progress.totalSize;

                                // The percentage is truncated, so 512 of 2048 bytes gives 25; an
                                // unknown total size (-1) shows 0.
                                int percent = totalSize > 0 ? (int) (currentSize * 100f / totalSize) : 0;
                                mUpdateDialog.setMessage("下载进度：" + percent + "%")
                                        .setProgress(percent);
                            }
                        });
            }
        }
    };

    /**
     * 校验安装包的包名与签名是否与当前应用一致
     */
    @SuppressWarnings("deprecation")
    private boolean isSignedLikeThisApp(File apk) {
        try {
            PackageManager pm = mActivity.getPackageManager();
            // GET_SIGNATURES reads the signing certificates of both the archive and the installed
            // app; the flag is deprecated, hence the suppression.
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(mActivity.getPackageName(), PackageManager.GET_SIGNATURES);
            // An unreadable archive or missing signatures count as a mismatch.
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed == null || installed.signatures == null) {
                return false;
            }
            // Both the package name and the full signature arrays must match; Arrays.equals
            // compares the Signature objects element by element and in order, each by its encoded
            // bytes.
            return mActivity.getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            // Any lookup failure, such as the package not being found, is treated as a mismatch.
            return false;
        }
    }

    /**
     * Drops the activity and dialog references. Call this when the host activity is destroyed; a
     * check or download still running then ends without touching them.
     */
    public void onDestroy() {
        mActivity = null;
        mUpdateDialog = null;
    }
}
