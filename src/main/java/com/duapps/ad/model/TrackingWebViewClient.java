package com.duapps.ad.model;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Marks the executor's action as tracked once its HTML has loaded, and frees the executor.
 */
final class TrackingWebViewClient extends WebViewClient {
    private final DataExecutor executor;

    TrackingWebViewClient(DataExecutor executor) {
        this.executor = executor;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        AdItem item = executor.adSource;
        if (executor.actionType == TrackAction.Impression) {
            item.impressionTracked = true;
        } else if (executor.actionType == TrackAction.Click) {
            // A click before the impression loaded the combined HTML, which tracks both.
            item.impressionTracked = true;
            item.clickTracked = true;
        }
        // The flags are set and the executor released before the callback runs, so the callback
        // sees the item marked and the executor free.
        executor.busy = false;
        // The holder may be null.
        if (executor.webView != null) {
            executor.webView.inUse = false;
        }
        if (executor.callback != null) {
            executor.callback.onDataReady(executor);
        }
    }
}
