package com.calvilia.skin.xskinloader.entity;

/**
 * One skinnable attribute of an inflated view: its name and the app resource it references.
 */
public class SkinAttr {
    // 属性名, 如 background, textColor
    public String attrName;
    // 引用的资源id (应用自己的)
    public int attrValueRefId;
    // 资源名, 如 title_color
    public String attrValueRefName;
    // 资源类型, 如 color, drawable, mipmap
    public String attrValueTypeName;
}
