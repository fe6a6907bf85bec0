/*
 * Static pass-through that logs a warning and its throwable with android.util.Log.
 */
package com.lordavia.core.service;

import android.util.Log;

public class LogUtil {
    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }
}
