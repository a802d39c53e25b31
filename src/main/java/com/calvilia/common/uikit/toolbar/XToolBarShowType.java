/*
 * Int constants choosing whether a toolbar menu item shows its icon, its text or both; IntDef lets
 * lint flag other values.
 */
package com.calvilia.common.uikit.toolbar;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 显示item
 */
@IntDef({XToolBarShowType.ALL, XToolBarShowType.TEXT_ONLY, XToolBarShowType.ICON_ONLY})
@Retention(RetentionPolicy.SOURCE)
public @interface XToolBarShowType {
    int ALL = 0;
    int TEXT_ONLY = 1;
    int ICON_ONLY = 2;
}
