/*
 * Opens the bundled privacy-policy or user-service HTML page in the shared web view, with fixed
 * titles and flags.
 */
package com.calvilia.common.policy;

import android.content.Context;

import com.calvilia.common.xwebview.utils.XWebViewUtils;

public class PolicyUtils {

    public static void startPrivacyPage(Context context) {
        // Only the page file name and title differ between the two methods; the other arguments
        // match.
        XWebViewUtils.openWebView(context, "h5_privacy_policy.html", 1, "隐私协议",
                "胎教故事", "恋爱宝典", false, false, false);
    }

    public static void startServicesPage(Context context) {
        XWebViewUtils.openWebView(context, "h5_user_service.html", 1, "服务协议",
                "胎教故事", "恋爱宝典", false, false, false);
    }
}
