package com.calvilia.skin.xskinloader.skinInterface;

import android.view.View;

import com.calvilia.skin.xskinloader.entity.SkinAttr;

/**
 * Applies one skin attribute to a view with the resources of the current skin.
 */
public interface ISkinResDeployer {
    /**
     * Runs again on every skin change, including restore; read values from the manager each time.
     */
    void deploy(View view, SkinAttr attr, ISkinResourceManager skinResourceManager);
}
