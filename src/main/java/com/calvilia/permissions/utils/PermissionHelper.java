/*
 * Asks for runtime permissions and reduces the outcome to one of three callbacks.
 * requestPermissions calls onGranted at once when nothing is missing. Otherwise it stores a
 * pending request under its request code and asks the system only for the missing permissions.
 * onRequestPermissionsResult takes that request back out and decides from the permissions' current
 * state. The two calls are linked only through the static map, so reusing a request code before
 * its result arrives replaces the earlier pending request.
 */
package com.calvilia.permissions.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请；页面的 onRequestPermissionsResult 需转给 {@link #onRequestPermissionsResult}
 */
public class PermissionHelper {

    public interface Callback {
        void onGranted();

        void onDenied(String... permissions);

        /**
         * 被拒绝且勾选了不再询问的权限
         */
        void onNeverAskAgain(String... permissions);
    }

    private static class Request {
        WeakReference<Activity> activity;
        Callback callback;
        String[] permissions;
    }

    /**
     * One pending request per request code, removed as soon as its result is handled.
     */
    private static final SparseArray<Request> sRequests = new SparseArray<>();

    /**
     * 已全部授予时直接回调 onGranted，否则向系统申请未授予的权限
     */
    public static void requestPermissions(Activity activity, int requestCode, Callback callback, String... permissions) {
        String[] denied = getDeniedPermissions(activity, permissions);
        if (denied.length == 0) {
            callback.onGranted();
            return;
        }
        Request request = new Request();
        request.activity = new WeakReference<>(activity);
        request.callback = callback;
        // All requested permissions are kept, not just the denied ones, so the result re-checks
        // the full set.
        request.permissions = permissions;
        sRequests.put(requestCode, request);
        ActivityCompat.requestPermissions(activity, denied, requestCode);
    }

    /**
     * 按申请时的权限重新检查结果（申请被取消时 grantResults 为空）
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Request request = sRequests.get(requestCode);
        Activity activity = request == null ? null : request.activity.get();
        // Removed before the activity check, so a result for an unknown code or a collected
        // activity is dropped with no callback.
        sRequests.remove(requestCode);
        if (activity == null) {
            return;
        }
        String[] denied = getDeniedPermissions(activity, request.permissions);
        List<String> neverAsk = new ArrayList<>();
        for (String permission : denied) {
            // A denied permission that needs no rationale counts as never-ask-again. Any such
            // permission makes the result onNeverAskAgain, which lists only those permissions and
            // not the other denied ones.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                neverAsk.add(permission);
            }
        }
        if (denied.length == 0) {
            request.callback.onGranted();
        } else if (!neverAsk.isEmpty()) {
            request.callback.onNeverAskAgain(neverAsk.toArray(new String[0]));
        } else {
            request.callback.onDenied(denied);
        }
    }

    public static String[] getDeniedPermissions(Context context, String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied.toArray(new String[0]);
    }
}
