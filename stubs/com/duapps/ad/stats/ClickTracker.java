/*
 * Stand-in for the ad service's click tracker: the service is not here, so a report is one log
 * line.
 */
package com.duapps.ad.stats;

import android.content.Context;

import com.duapps.ad.base.AdLog;

public final class ClickTracker {
    public static final String TAG = "ClickTracker";

    public ClickTracker(Context context) {
    }

    public void report(AdResponseStats stats) {
        AdLog.debug(TAG, "click report: " + stats);
    }
}
