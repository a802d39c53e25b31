/*
 * Application that keeps a registry of stack children through addActivity and removeActivity, and
 * exits the app by finishing every registered child that is an Activity.
 */
package com.calvilia.common.base;

import android.app.Activity;
import android.app.Application;

import com.calvilia.common.base.stack.IStackChild;
import com.calvilia.common.base.stack.IStackContainer;

public class BaseApplication extends Application implements IStackContainer {
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void addActivity(IStackChild stackChild) {
        mActivitys.add(stackChild);
    }

    @Override
    public void removeActivity(IStackChild stackChild) {
        mActivitys.remove(stackChild);
    }

    @Override
    public void exitApp() {
        for (IStackChild iStackChild : mActivitys) {
            // Children that are not Activity instances are skipped, and the loop itself removes
            // nothing from the registry.
            if (iStackChild instanceof Activity) {
                ((Activity) iStackChild).finish();
            }
        }
    }
}
