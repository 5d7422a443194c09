/*
 * Callbacks a controller calls around one request: before it, during it, with its result, or on
 * error.
 */
package com.zw.hotvideos.net;

public interface OnHttpTaskListener {
	public abstract void onPreExecute();
	public abstract void doInBackground();
	/**
	 * @param obj
	 */
	public abstract void onPostExecute(Object obj);
	public abstract void onError();
}
