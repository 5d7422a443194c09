/*
 * Sends debug messages to the Android log under the caller's tag.
 */
package com.duapps.ad.base;

import android.util.Log;

public final class AdLog {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
