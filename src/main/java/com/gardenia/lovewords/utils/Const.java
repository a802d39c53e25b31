/*
 * Builds the privacy-policy and user-service page URLs by joining a shared base, a fixed path
 * segment and a page suffix that begins with a slash.
 */
package com.gardenia.lovewords.utils;

import android.content.Context;

public class Const {

    // M端网站链接根路径
    public final static String base_h5_url = "http://203.0.113.10:8080/service/";

    // 隐私政策
    public final static String suffix_privacy_policy_url = "/privacy_policy.html";

    public static String getPrivacyPolicyUrl(Context context) {
        return base_h5_url + "yyb" + suffix_privacy_policy_url;
    }

    // 用户服务协议
    public final static String suffix_user_service_url = "/user_services.html";

    public static String getUserServiceUrl(Context context) {
        return base_h5_url + "yyb" + suffix_user_service_url;
    }

}
