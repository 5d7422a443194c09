/*
 * Runs each GET or POST on the shared pool and calls the listener directly on the worker thread:
 * doInBackground, then onPostExecute with the task's result, or onError if anything in the try
 * throws, including the listener's own callbacks. onPreExecute is never called here.
 */
package com.zw.hotvideos.net.impl;

import android.content.Context;

import com.zw.hotvideos.net.HttpTaskFactory;
import com.zw.hotvideos.net.IHttpController;
import com.zw.hotvideos.net.IHttpTask;
import com.zw.hotvideos.net.OnHttpTaskListener;
import com.zw.hotvideos.net.ThreadPoolFactory;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class HttpControllerImpl implements IHttpController {

	@Override
	public void execForGet(final Context ctx,
			final String url,
			final ArrayList<BasicNameValuePair> params,
			final int httptype,
			final OnHttpTaskListener listener) {
	
		// A full pool makes execute throw to the caller, and then no callback runs.
		ThreadPoolFactory.execute(new Runnable() {
			@Override
			public void run() {
				try {
					listener.doInBackground();
					IHttpTask ihttptask = HttpTaskFactory.instance(ctx,httptype);
					// The result may be a body String, an Integer status or an Exception object,
					// and none of these reach onError.
					Object obj = ihttptask.doGet(url,params);
					listener.onPostExecute(obj);
				} catch (Exception ex) {
					listener.onError();
				}
			}
		});
	}

	@Override
	public void execForPost(final Context ctx,
			final String url,
			final ArrayList<BasicNameValuePair> params,
			final int httptype,
			final OnHttpTaskListener listener) {
		ThreadPoolFactory.execute(new Runnable() {
			@Override
			public void run() {
				try {
					listener.doInBackground();
					IHttpTask ihttptask = HttpTaskFactory.instance(ctx,httptype);
					Object obj = ihttptask.doPost(url,params);
					listener.onPostExecute(obj);
				} catch (Exception ex) {
					listener.onError();
				}
			}
		});
	}
}
