/*
 * Main-thread side of DataExecutor: on message 100 it loads the executor's stored HTML into its
 * WebView, or clears busy when there is no WebView.
 */
package com.duapps.ad.model;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.duapps.ad.base.AdLog;

final class DataHandler extends Handler {
    private DataExecutor owner;

    DataHandler(DataExecutor executor, Looper looper) {
        super(looper);
        this.owner = executor;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 100) {
            if (this.owner.webView == null) {
                this.owner.busy = false;
            } else {
                // The client is set before loadData so it sees this load's callbacks.
                this.owner.webView.webView.setWebViewClient(new TrackingWebViewClient(this.owner));
            }
            AdLog.debug("InMobiDataExecutor", "loading js:" + this.owner.html);
            if (this.owner.webView != null) {
                this.owner.webView.webView.loadData(this.owner.html, "text/html", "UTF-8");
            }
        }
    }
}
