/*
 * Static helpers that pass work to other apps or the system: the package installer, an app store
 * details page and the media scanner.
 */
package com.calvilia.common.utils.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.calvilia.filechooser.FileUriUtils;

import java.io.File;

public class ApkUtils {
    private static final String APK_TYPE = "application/vnd.android.package-archive";

    /**
     * 调起系统安装器安装 apk，文件通过 FileProvider 交给安装器
     */
    public static void installApk(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The URI comes from FileUriUtils, and read permission is granted on it so the installer
        // can open the file. Unlike toMarket, a missing handler throws here.
        intent.setDataAndType(FileUriUtils.getUri(context, APK_TYPE, new File(apkPath)), APK_TYPE);
        // NEW_TASK lets a non-Activity context start the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * 打开应用市场的详情页
     *
     * @param marketPkg 指定的应用市场包名，为 null 时由系统选择
     */
    public static void toMarket(Context context, String appPkg, String marketPkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg));
        // With a package set, only that store can handle the intent. If that store is not
        // installed, the exception is caught and only logged.
        if (marketPkg != null) {
            intent.setPackage(marketPkg);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知媒体库扫描新文件，使其出现在相册中
     */
    public static void notifyGalleryRefresh(Context context, String filePath) {
        // The application context keeps any Activity from being held during the scan. No MIME type
        // or callback is passed.
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{filePath}, null, null);
    }
}
