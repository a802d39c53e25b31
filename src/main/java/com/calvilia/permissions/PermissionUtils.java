/*
 * Wraps PermissionHelper.requestPermissions and reports the permissions still denied to a single
 * callback. The permissions and callback are held in static fields so onActivityResult, called
 * when the user returns from the app settings screen, can check them again. The page must forward
 * onRequestPermissionsResult so PermissionHelper can deliver the request result. The static fields
 * hold only one pending request at a time.
 */
package com.calvilia.permissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.calvilia.permissions.utils.PermissionHelper;

/**
 * 申请权限；被拒绝且不再询问时弹出默认对话框引导去设置页开启，从设置页返回后重新检查。
 * 页面需把 onRequestPermissionsResult 和 onActivityResult 转给这里。
 */
public class PermissionUtils {

    public interface OnPermissionCallback {
        /**
         * @param permissions 仍未授予的权限，全部授予时为空
         */
        void onCallback(String... permissions);
    }

    /**
     * Permissions from the last request, checked again after returning from settings.
     */
    private static String[] sPermissions;
    /**
     * Callback for onActivityResult; cleared when used so it fires only once.
     */
    private static OnPermissionCallback sCallback;

    public static void requestPermissionsWithDefaultDialog(final Activity activity, final int requestCode,
                                                           String[] permissions, final OnPermissionCallback callback) {
        sPermissions = permissions;
        sCallback = callback;
        PermissionHelper.requestPermissions(activity, requestCode, new PermissionHelper.Callback() {
            @Override
            public void onGranted() {
                // No arguments means every permission was granted.
                callback.onCallback();
            }

            @Override
            public void onDenied(String... denied) {
                callback.onCallback(denied);
            }

            @Override
            public void onNeverAskAgain(final String... denied) {
                new AlertDialog.Builder(activity)
                        .setTitle("权限申请")
                        .setMessage("部分权限已被禁止，请在设置中开启，否则部分功能无法使用。")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel reports the denied permissions without opening settings.
                                callback.onCallback(denied);
                            }
                        })
                        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", activity.getPackageName(), null));
                                // Reuses the request code so the return from settings arrives
                                // through onActivityResult.
                                activity.startActivityForResult(intent, requestCode);
                            }
                        })
                        .setCancelable(false)
                        .show();
            }
        }, permissions);
    }

    /**
     * 从设置页返回后重新检查权限
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Only the stored callback is checked, not requestCode or resultCode.
        if (sCallback != null) {
            OnPermissionCallback callback = sCallback;
            // Cleared before the call so a later result cannot report twice.
            sCallback = null;
            callback.onCallback(PermissionHelper.getDeniedPermissions(activity, sPermissions));
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
