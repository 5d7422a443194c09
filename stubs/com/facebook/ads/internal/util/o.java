/*
 * Stand-in for the Facebook Audience Network SDK's report task: sends a GET to each url.
 */
package com.facebook.ads.internal.util;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class o extends AsyncTask<String, Void, Void> {
    private static final String TAG = "o";

    @Override
    protected Void doInBackground(String... urls) {
        for (String url : urls) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                Log.d(TAG, url + ": " + connection.getResponseCode());
            } catch (IOException e) {
                Log.d(TAG, url + " failed: " + e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        return null;
    }
}
