/*
 * Requests one click tracking url and logs either its response code or the IOException that
 * stopped it. Asking for the response code is what sends the default GET; the body is never read.
 * The connection is disconnected whether or not the request worked. The call blocks until the
 * response arrives, so it belongs on a background thread.
 */
package com.duapps.ad.nativead;

import com.duapps.ad.base.AdLog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends a GET to a click tracking url.
 */
final class ClickUrlTask implements Runnable {
    final ClickListener listener;
    private final String url;

    ClickUrlTask(ClickListener listener, String url) {
        this.listener = listener;
        this.url = url;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            AdLog.debug(AdController.TAG, "click url " + url + ": " + connection.getResponseCode());
        } catch (IOException e) {
            AdLog.debug(AdController.TAG, "click url " + url + " failed: " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
