/*
 * Stand-in for the ad service's stats reporter: the service is not here, so a report is one log
 * line.
 */
package com.duapps.ad.stats;

import android.content.Context;

import com.duapps.ad.base.AdLog;

public final class StatsReporter {
    public static final String TAG = "StatsReporter";

    public static void reportImpression(Context context, int position) {
        AdLog.debug(TAG, "impression report: position " + position);
    }

    public static void reportClick(Context context, int position) {
        AdLog.debug(TAG, "click report: position " + position);
    }
}
