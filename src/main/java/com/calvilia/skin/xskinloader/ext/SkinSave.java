/*
 * Keeps the current skin choice in a shared-preferences file and drives SkinManager from it.
 * loadSkin and loadDefaultSkin switch the skin and record the path. initSkin registers the extra
 * attributes and then reapplies the recorded path.
 */
package com.calvilia.skin.xskinloader.ext;

import android.content.Context;
import android.text.TextUtils;

import com.calvilia.common.utils.BaseSPHelper;
import com.calvilia.skin.xskinloader.SkinManager;

public class SkinSave extends BaseSPHelper {

    private SkinSave(Context context) {
        super(context);
    }

    @Override
    protected String getSpName() {
        return "skin_save_config";
    }

    private static SkinSave instance;

    /**
     * This is a double-checked lazy singleton, and only the call that creates the instance uses
     * the Context argument.
     */
    public static SkinSave getInstance(Context context) {
        if (instance == null) {
            synchronized (SkinSave.class) {
                if (instance == null) {
                    instance = new SkinSave(context);
                }
            }
        }
        return instance;
    }


    public void initSkin() {
        // 注册扩展library 属性
        ExtraAttrsRegister.init();
        String path = getInstance(mContextWeakReference.get()).getCurrentSkinPath();
        // A null or empty path means the default skin, which loadDefaultSkin records as an empty
        // string, so in that case nothing is loaded here.
        if (!TextUtils.isEmpty(path)) {
            SkinManager.get().loadSkin(path);
        }
    }

    /**
     * The skin is loaded before the path is saved, so if loadSkin throws, the stored path is left
     * as it was.
     */
    public void loadSkin(String path) {
        SkinManager.get().loadSkin(path);
        saveCurrentSkinPath(path);
    }

    public void loadDefaultSkin() {
        SkinManager.get().restoreToDefaultSkin();
        saveCurrentSkinPath("");
    }


    private static final String KEY_CURRENT_SKIN_PATH = "current_skin_path";

    public String getCurrentSkinPath() {
        return getString(KEY_CURRENT_SKIN_PATH);
    }

    public void saveCurrentSkinPath(String path) {
        setString(KEY_CURRENT_SKIN_PATH, path);
    }

}
