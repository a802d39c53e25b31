package com.calvilia.skin.xskinloader.skinInterface;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

/**
 * Resources of the current skin, looked up by the app's own resource id: the skin's resource of
 * the same type and name where it has one, the app's own otherwise.
 */
public interface ISkinResourceManager {
    /**
     * Pass the app's own id; skin package ids differ and are resolved by type and name.
     */
    int getColor(int resId);

    ColorStateList getColorStateList(int resId);

    Drawable getDrawable(int resId);

    Drawable getDrawableForMipmap(int resId);
}
