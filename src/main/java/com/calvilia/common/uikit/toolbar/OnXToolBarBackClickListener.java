/*
 * Back-click callback for the toolbar; close clicks are optional and do nothing unless overridden.
 */
package com.calvilia.common.uikit.toolbar;

import android.view.View;

public abstract class OnXToolBarBackClickListener {

    public void onCloseClick(View v) {

    }
    public abstract void onBackClick(View v);
}
