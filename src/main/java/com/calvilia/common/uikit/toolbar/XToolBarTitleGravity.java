/*
 * Int constants placing the toolbar title centered or at the left; IntDef lets lint flag other
 * values.
 */
package com.calvilia.common.uikit.toolbar;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({XToolBarTitleGravity.CENTER, XToolBarTitleGravity.LEFT})
@Retention(RetentionPolicy.SOURCE)
public @interface XToolBarTitleGravity {
    int CENTER = 0;
    int LEFT = 1;
}
