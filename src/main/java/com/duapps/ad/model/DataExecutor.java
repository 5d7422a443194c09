/*
 * Runs one impression or click tracking step for an AdItem by loading tracking HTML into a
 * WebView. run picks the HTML, and loadHtml checks the network and posts message 100 to a
 * DataHandler on the main looper, which does the WebView work. The busy flag stops a second run
 * from starting while one is under way.
 */
package com.duapps.ad.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.duapps.ad.AdManager2;
import com.duapps.ad.base.AdLog;

public final class DataExecutor implements Runnable {
    public TrackAction actionType;
    public AdItem adSource;
    DataCallback callback;
    private Context context;
    private Handler handler;
    String html;
    /**
     * Volatile because run may execute on a worker thread while DataHandler reads and clears it on
     * the main thread.
     */
    volatile boolean busy;
    public WebViewHolder webView;

    public DataExecutor(Context context, WebViewHolder webViewHolder, AdItem source, TrackAction type, DataCallback callback) {
        this.busy = false;
        this.handler = new DataHandler(this, Looper.getMainLooper());
        this.context = context;
        this.webView = webViewHolder;
        this.adSource = source;
        this.actionType = type;
        if (webViewHolder != null) {
            // The holder starts marked as not in use.
            webViewHolder.inUse = false;
        }
        this.callback = callback;
    }

    private void loadHtml(String html) {
        // With no network nothing is loaded, and busy and inUse are cleared so a later run can try
        // again.
        if (!AdManager2.isNetworkAvailable(this.context)) {
            this.busy = false;
            if (this.webView != null) {
                this.webView.inUse = false;
            }
        } else {
            this.busy = true;
            this.html = html;
            // The HTML is kept in a field because the message carries only its code.
            this.handler.sendEmptyMessage(100);
        }
    }

    @Override
    public final void run() {
        AdLog.debug("InMobiDataExecutor", " started");
        if (!this.busy) {
            this.busy = true;
            if (this.actionType == TrackAction.Impression && !this.adSource.impressionTracked) {
                loadHtml(this.adSource.getTrackingHtml(this.actionType));
            } else if (this.actionType == TrackAction.Click && !this.adSource.clickTracked) {
                if (!this.adSource.impressionTracked) {
                    loadHtml(this.adSource.getImpressionAndClickHtml());
                } else {
                    loadHtml(this.adSource.getTrackingHtml(this.actionType));
                }
            }
        }
    }
}
