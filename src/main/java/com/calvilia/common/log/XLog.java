/*
 * Wraps android.util.Log so every level prints only while a global debug switch is on; it is off
 * until setDebugEnable(true) runs. Every public method first checks that switch, then passes the
 * given tag through generateTag. A null tag makes generateTag derive a tag from the calling frame;
 * a non-null tag just gets the fixed prefix.
 */
package com.calvilia.common.log;

import android.text.TextUtils;
import android.util.Log;

public class XLog {

    /**
     * Shared process-wide switch; while false, every logging call returns before building a tag.
     */
    private static boolean debugEnable = false;
    private static CharSequence customTagPrefix = "<<--tendxx-->>";

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }

    /**
     * Tag builder used by every public method; it assumes it is called directly from an XLog
     * method.
     */
    private static String generateTag(String tag) {
        if (null == tag) {
            // Frame 0 is generateTag and frame 1 is the XLog method, so index 2 is the code that
            // called XLog. Adding another wrapper layer would shift this.
            StackTraceElement caller = new Throwable().getStackTrace()[2];
            String callerClazzName = caller.getClassName();
            // Keeps only the simple class name: "a.b.Main" becomes "Main", and a name with no dot
            // stays whole because lastIndexOf returns -1.
            callerClazzName = callerClazzName.substring(callerClazzName.lastIndexOf(".") + 1);
            String tempTag = String.format("%s.%s(L:%d)", callerClazzName, caller.getMethodName(), caller.getLineNumber());
            if (!TextUtils.isEmpty(customTagPrefix)) {
                tempTag = customTagPrefix + ":" + tempTag;
            }
            return tempTag;
        }
        // An explicit tag always gets the prefix, with no empty check unlike the derived tag.
        return customTagPrefix + ":" + tag;
    }

    public static void d(String msg) {
        if (!debugEnable) {
            return;
        }
        String tag = generateTag(null);
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (!debugEnable) {
            return;
        }
        tag = generateTag(tag);
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (!debugEnable) {
            return;
        }
        tag = generateTag(tag);
        Log.d(tag, msg, tr);
    }

    public static void e(String msg) {
        if (!debugEnable) {
            return;
        }
        String tag = generateTag(null);
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (!debugEnable) {
            return;
        }
        tag = generateTag(tag);
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (!debugEnable) {
            return;
        }
        tag = generateTag(tag);
        Log.e(tag, msg, tr);
    }

    /**
     * Logs only the throwable's stack trace, with an empty message string.
     */
    public static void e(String tag, Throwable tr) {
        if (!debugEnable) {
            return;
        }
        tag = generateTag(tag);
        Log.e(tag, "", tr);
    }

    public static void e(Throwable tr) {
        if (!debugEnable) {
            return;
        }
        String tag = generateTag(null);
        Log.e(tag, "", tr);
    }

    public static void i(String msg) {
        if (!debugEnable) {
            return;
        }
        String tag = generateTag(null);
        Log.i(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (!debugEnable) {
            return;
        }
        tag = generateTag(tag);
        Log.i(tag, msg);
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (!debugEnable) {
            return;
        }
        tag = generateTag(tag);
        Log.i(tag, msg, tr);
    }

    public static void v(String msg) {
        if (!debugEnable) {
            return;
        }
        String tag = generateTag(null);
        Log.v(tag, msg);
    }

    public static void v(String tag, String msg) {
        if (!debugEnable) {
            return;
        }
        tag = generateTag(tag);
        Log.v(tag, msg);
    }

    public static void v(String tag, String msg, Throwable tr) {
        if (!debugEnable) {
            return;
        }
        tag = generateTag(tag);
        Log.v(tag, msg, tr);
    }

    public static void w(String msg) {
        if (!debugEnable) {
            return;
        }
        String tag = generateTag(null);
        Log.w(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (!debugEnable) {
            return;
        }
        tag = generateTag(tag);
        Log.w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (!debugEnable) {
            return;
        }
        tag = generateTag(tag);
        Log.w(tag, msg, tr);
    }
}
