/*
 * Builds an Apache HttpClient with a 20 second connect timeout and a 30 second socket read
 * timeout. The thread-safe connection manager pools connections so several threads can share one
 * client. Each call creates a new client with its own pool.
 */
package com.zw.hotvideos.net.impl;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpClientFactory {

	/**
	 * Both timeouts are in milliseconds.
	 */
	private static final int CONNECT_TIMEOUT = 20 * 1000;
	private static final int READ_TIMEOUT = 30 * 1000;

	/**
	 * 可在多个线程间共用的HttpClient
	 */
	public static HttpClient getHttpClient() {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, READ_TIMEOUT);
		return new DefaultHttpClient(new ThreadSafeClientConnManager(), params);
	}
}
