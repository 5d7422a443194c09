/*
 * Callbacks for a request's life: start with its task, success text, failure code and cause, then
 * end.
 */
package com.zw.hotvideos.net;

public interface IResponseListener {

	/**
	 * 保存请求对象，以便不让网络请求，而用户还在不停操作，等待回调的情况
	 * @param request
	 */
	public void onStart(IHttpTask request);
	public void onComplete(String msg);
	public void onFail(int errorCode, String msg, Exception e);
	public void onEnd();
}
