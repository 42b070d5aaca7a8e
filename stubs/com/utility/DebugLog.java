// Stand-in for the unserved com.utility library: debug logging behind one master switch.
package com.utility;

import android.util.Log;

public class DebugLog {

    /** Master switch; the app turns it off at start-up. */
    public static boolean DEBUG = true;

    public static void logd(String msg) {
        if (DEBUG) {
            Log.d(tag(), msg);
        }
    }

    public static void loge(String msg) {
        if (DEBUG) {
            Log.e(tag(), msg);
        }
    }

    public static void loge(Throwable t) {
        if (DEBUG) {
            Log.e(tag(), String.valueOf(t.getMessage()), t);
        }
    }

    /** The simple name of the class that called logd/loge. */
    private static String tag() {
        String name = new Throwable().getStackTrace()[2].getClassName();
        return name.substring(name.lastIndexOf('.') + 1);
    }
}
