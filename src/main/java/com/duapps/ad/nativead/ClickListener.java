/*
 * Handles clicks and touches on a native ad view for an AdController. onTouch only records that a
 * touch reached the view, then passes the event on. onClick notifies the click callback, warns if
 * no touch was seen, and sends each tracking URL on EventDispatcher. It then reports the click
 * through a ClickTracker, but only when the controller allows it.
 */
package com.duapps.ad.nativead;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.duapps.ad.base.AdLog;
import com.duapps.ad.base.EventDispatcher;
import com.duapps.ad.stats.AdResponseStats;
import com.duapps.ad.stats.ClickTracker;

final class ClickListener implements View.OnClickListener, View.OnTouchListener {
    final AdController owner;
    /**
     * Set on an ACTION_DOWN while a container view exists, and never cleared.
     */
    private boolean touchRecorded;

    ClickListener(AdController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (owner.clickCallback != null) {
            owner.clickCallback.onClicked();
        }
        if (!touchRecorded) {
            AdLog.debug(AdController.TAG, "No touch data recorded,please ensure touch events reach the ad View by returing false if you intercept the event.");
        }
        // Created lazily on the first click and kept on the owner, even when that click is not
        // reported.
        if (owner.clickTracker == null) {
            owner.clickTracker = new ClickTracker(owner.context);
        }
        if (owner.shouldReportClick()) {
            final String[] clickUrls = owner.adData.trackingUrls;
            if (clickUrls != null && clickUrls.length > 0) {
                for (int i = 0; i < clickUrls.length; i++) {
                    final String urlValue = clickUrls[i];
                    // One task per URL, so three URLs queue three separate requests.
                    EventDispatcher.getInstance().execute(new ClickUrlTask(this, urlValue));
                }
            }
            AdResponseStats stats = new AdResponseStats(owner.adData);
            owner.clickTracker.report(stats);
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && owner.containerView != null) {
            // The measurements below are taken but not used; only the touch flag is kept.
            int viewWidth = owner.containerView.getWidth();
            int viewHeight = owner.containerView.getHeight();

            int containerLocation[] = new int[2];
            owner.containerView.getLocationInWindow(containerLocation);

            Rect bounds = new Rect();
            owner.containerView.getGlobalVisibleRect(bounds);

            int containerWidth = bounds.width();
            int containerHeight = bounds.height();
            int locationInView[] = new int[2];
            view.getLocationInWindow(locationInView);
            float x = event.getX();
            float y = event.getY();
            touchRecorded = true;
        }
        // Returning false when no listener is set leaves the event unconsumed, so the view can
        // still fire onClick.
        return owner.touchListener != null ? owner.touchListener.onTouch(view, event) : false;
    }
}
