/*
 * Declares the stack-tracking contract: add or remove an activity child and exit the app, sharing
 * one list.
 */
package com.calvilia.common.base.stack;

import java.util.LinkedList;
import java.util.List;

public interface IStackContainer {

    // activity栈队列
    List<IStackChild> mActivitys = new LinkedList<>();

    //在栈中添加Activity
    void addActivity(IStackChild iStackChild);

    //在栈中移除Activity
    void removeActivity(IStackChild iStackChild);

    //退出程序
    void exitApp();
}
