/*
 * A static router that maps a page key to an Activity launch: "main" opens MainActivity, and
 * "login" opens LoginActivity, passing the bundle when one is given.
 */
package com.gardenia.lovewords;

import android.content.Context;
import android.os.Bundle;

import com.calvilia.common.utils.utils.AppUtils;
import com.gardenia.lovewords.login.LoginActivity;

public class RouterUtils {

    private RouterUtils newInstance() {
        return new RouterUtils();
    }

    public static void toPage(Context context, String page, Bundle bundle) {
        // Unknown keys fall through without starting anything; a null key throws
        // NullPointerException from the string switch.
        switch (page) {
            case "main":
                toMainActivity(context, bundle);
                break;
            case "login":
                toLoginActivity(context, bundle);
                break;
            case "xxx":
                toLuckyActivity(context);
                break;
        }
    }


    /**
     * 首页
     *
     * @param context
     * @param bundle
     */
    private static void toMainActivity(Context context, Bundle bundle) {
        AppUtils.startActivity(context, MainActivity.class);
    }

    /**
     * 登录
     *
     * @param context
     * @param bundle
     */
    private static void toLoginActivity(Context context, Bundle bundle) {
        // A null bundle selects the overload without extras.
        if (bundle != null) {
            AppUtils.startActivity(context, bundle, LoginActivity.class);
        } else {
            AppUtils.startActivity(context, LoginActivity.class);
        }
    }

    private static void toLuckyActivity(Context context) {
    }


}
