/*
 * Thin wrappers that send tagged messages to Android's log at info and error level.
 */
package com.pridalio.android.analytics.common.utils;

import android.util.Log;

public class Tracer {
    public static void notice(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
