/*
 * Base for ad sources tied to a slot: subclasses load ads, create a NativeAdApi and report their
 * type. Shared fields hold the context, load time and state flags.
 */
package com.duapps.ad.nativead.adapter;

import android.content.Context;

import com.duapps.ad.AdManager2;

public abstract class AbstractAd {
    public AdManager2 tracker;
    public Context context;
    public int slot;
    public long loadTime;
    /**
     * Volatile so a flag written on one thread is seen on others.
     */
    public volatile boolean loaded;
    public volatile boolean paused;

    public abstract NativeAdApi createNativeAd();

    public abstract int getAdType();

    public abstract void load();

    public void onImpression() {
    }

    public final void setTracker(AdManager2 tracker) {
        this.tracker = tracker;
    }

    public AbstractAd(Context context, int slot, long loadTime) {
        this.loadTime = loadTime;
        this.context = context;
        this.slot = slot;
        AdManager2.checkSlot(slot);
    }
}
