/*
 * Holds a process-wide table from attribute name to the deployer that applies it, filled with four
 * built-in entries when the class loads. SkinManager reads it both when it records attributes and
 * when it applies them.
 */
package com.calvilia.skin.xskinloader;

import com.calvilia.skin.xskinloader.skinDeployer.BackgroundResDeployer;
import com.calvilia.skin.xskinloader.skinDeployer.ImageDrawableResDeployer;
import com.calvilia.skin.xskinloader.skinDeployer.TextColorHintResDeployer;
import com.calvilia.skin.xskinloader.skinDeployer.TextColorResDeployer;
import com.calvilia.skin.xskinloader.skinInterface.ISkinResDeployer;

import java.util.HashMap;
import java.util.Map;

/**
 * Attribute name -> the deployer that applies it. Only attributes with a deployer are recorded
 * when layouts inflate.
 */
public class SkinResDeployerFactory {

    private static final Map<String, ISkinResDeployer> sDeployers = new HashMap<>();

    static {
        // 基础属性
        registerDeployer("background", new BackgroundResDeployer());
        registerDeployer("textColor", new TextColorResDeployer());
        registerDeployer("textColorHint", new TextColorHintResDeployer());
        registerDeployer("src", new ImageDrawableResDeployer());
    }

    public static void registerDeployer(String attrName, ISkinResDeployer deployer) {
        // Registering a name that already exists replaces its deployer. Register before layouts
        // inflate, since an attribute with no deployer at inflation time is never recorded.
        sDeployers.put(attrName, deployer);
    }

    public static ISkinResDeployer of(String attrName) {
        return sDeployers.get(attrName);
    }
}
