/*
 * An XImageView under another name; corners and border come entirely from the XImageView
 * attributes and drawing.
 */
package com.calvilia.common.widget.roundview;

import android.content.Context;
import android.util.AttributeSet;

import com.calvilia.common.widget.imageview.XImageView;

/**
 * 圆角图片，圆角和边框来自 xp_radius / xp_borderWidth / xp_borderColor。
 */
public class XRoundImageView extends XImageView {

    public XRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
