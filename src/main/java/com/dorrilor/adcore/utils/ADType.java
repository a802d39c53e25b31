/*
 * Numbers ad kinds 0 to 5; with source retention, uses of this annotation are dropped at compile
 * time.
 */
package com.dorrilor.adcore.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ADType {

    int BANNER = 0;
    int REWARD_VIDEO = 1;
    int SPLASH = 2;
    int NATIVE = 3;
    int NATIVE_EXPRESS = 4;
    int INSERT = 5;

}
