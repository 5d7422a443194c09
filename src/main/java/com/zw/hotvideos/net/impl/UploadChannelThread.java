/*
 * Sends one GET to a fixed address on its own thread, reads only the response's content length and
 * discards it, logs any failure, and always shuts the client down.
 */
package com.zw.hotvideos.net.impl;

import com.zw.hotvideos.Log;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class UploadChannelThread extends Thread {
	private HttpClient mHttpClient;

	@Override
	public void run() {
		try {
			mHttpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet("http://www.tracker.example/success.html");
			HttpResponse response = mHttpClient.execute(httpGet);
			HttpEntity entity = response.getEntity();
			entity.getContentLength();
		} catch (Exception e) {
			Log.e(getClass(), e);
		} finally {
			if (mHttpClient != null) {
				mHttpClient.getConnectionManager().shutdown();
			}
		}
	}

}
