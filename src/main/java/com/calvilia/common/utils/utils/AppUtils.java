/*
 * Static helpers for starting activities and reading application meta-data from the manifest.
 */
package com.calvilia.common.utils.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class AppUtils {

    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, null, cls);
    }

    /**
     * 打开页面，bundle 作为 extras 传入；context 不是 Activity 时以新任务打开
     */
    public static void startActivity(Context context, Bundle bundle, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // A non-Activity context cannot normally start an activity without NEW_TASK, so the flag
        // is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, int requestCode, Class<?> cls) {
        // Passes no extras and no flags. The result returns to this activity's onActivityResult
        // with requestCode.
        activity.startActivityForResult(new Intent(activity, cls), requestCode);
    }

    /**
     * 读取 AndroidManifest 中 application 下的 meta-data，没有时返回 defValue
     */
    public static String getMetaDataString(Context context, String key, String defValue) {
        try {
            // GET_META_DATA is required; without it, metaData stays null.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Values of any type become strings, for example the integer 42 gives "42". A missing
            // key or missing meta-data gives defValue.
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The error is only logged, and defValue is returned.
            e.printStackTrace();
        }
        return defValue;
    }
}
