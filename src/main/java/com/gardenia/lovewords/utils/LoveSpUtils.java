/*
 * Stores login state and privacy consent in a named shared-preferences file through the base
 * helper. The user is kept as Gson JSON under one key and the token under another; isLogin only
 * checks that the token is non-empty, and clearUserInfo blanks both keys.
 */
package com.gardenia.lovewords.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.calvilia.common.utils.BaseSPHelper;
import com.gardenia.lovewords.login.bean.UserInfo;

public class LoveSpUtils extends BaseSPHelper {
    private static volatile LoveSpUtils INSTANCE;

    public static LoveSpUtils getInstance(Context context) {
        // Double-checked locking on the volatile field builds one instance; the Context from the
        // first call is kept and later ones are ignored.
        if (INSTANCE == null) {
            synchronized (LoveSpUtils.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LoveSpUtils(context);
                }
            }
        }
        return INSTANCE;
    }

    protected LoveSpUtils(Context context) {
        super(context);
    }

    @Override
    protected String getSpName() {
        return "love_words_sp_config";
    }

    public UserInfo getUserInfo() {
        String userinfo = getString("user_info");
        if (!TextUtils.isEmpty(userinfo)) {
            try {
                return new Gson().fromJson(userinfo, UserInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void saveUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        setString("user_info", new Gson().toJson(userInfo));
    }

    public void clearUserInfo() {
        setString("user_info", "");
        setString("love_token", "");
    }

    /**
     * 是否已同意隐私政策
     */
    public boolean isAgreePrivacy() {
        return getBoolean("isAgreePrivacy", false);
    }

    public void agreePrivacy() {
        setBoolean("isAgreePrivacy", true);
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    public String getToken() {
        return getString("love_token");
    }

    public void saveToken(String token) {
        setString("love_token", token);
    }
}
