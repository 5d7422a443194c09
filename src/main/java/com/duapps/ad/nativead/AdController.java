package com.duapps.ad.nativead;

import android.content.Context;
import android.view.View;

import com.duapps.ad.model.AdItem;
import com.duapps.ad.stats.ClickTracker;

/**
 * Binds an ad to the view that shows it: clicks on the view reach the callback and are tracked.
 */
public final class AdController {
    static final String TAG = "AdController";
    final Context context;
    final AdItem adData;
    final AdCallback clickCallback;
    View containerView;
    View.OnTouchListener touchListener;
    ClickTracker clickTracker;
    private boolean clickReported;

    public AdController(Context context, AdItem adData, AdCallback clickCallback) {
        this.context = context;
        this.adData = adData;
        this.clickCallback = clickCallback;
    }

    /**
     * Makes the view the ad's container. The touch listener, which may be null, still gets the
     * view's touches.
     */
    public void registerView(View view, View.OnTouchListener touchListener) {
        this.containerView = view;
        this.touchListener = touchListener;
        ClickListener listener = new ClickListener(this);
        // One listener takes both clicks and touches and replaces any the view already had.
        view.setOnClickListener(listener);
        view.setOnTouchListener(listener);
    }

    /**
     * True for the first click only.
     */
    synchronized boolean shouldReportClick() {
        // Synchronized, so concurrent clicks get a single true between them. The flag is never
        // reset, so one controller reports only once.
        if (clickReported) {
            return false;
        }
        clickReported = true;
        return true;
    }
}
