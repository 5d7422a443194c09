/*
 * Stand-in for the ad service's stats record: the service is not here, so this only names the ad
 * it is about.
 */
package com.duapps.ad.stats;

import com.duapps.ad.model.AdItem;

public final class AdResponseStats {
    private final AdItem item;

    public AdResponseStats(AdItem item) {
        this.item = item;
    }

    @Override
    public String toString() {
        return "ad " + item.index + " of log " + item.logId;
    }
}
