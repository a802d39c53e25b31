package com.calvilia.common.base.stack;

/**
 * 可加入 {@link IStackContainer} 栈的页面
 */
public interface IStackChild {
}
