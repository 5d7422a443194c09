package com.zw.hotvideos.net;

import android.content.Context;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * 通过IHttpController 异步发起请求，并添加回调函数,根据回调接口，执行并查看状态
 * 
 *
 */
public interface IHttpController {
	/**
	 * 
	 * @param url
	 * @param params
	 * @param httptype  IHttpTask HTTP_TYPE_GZIP or HTTP_TYPE_NORMAL or HTTP_TYPE_FILE
	 * @param listener
	 */
	public abstract void execForGet(Context ctx,String url,
			ArrayList<BasicNameValuePair> params,int httptype,
			final OnHttpTaskListener listener);
	/**
	 * 
	 * @param url
	 * @param params
	 * @param httptype  IHttpTask HTTP_TYPE_GZIP or HTTP_TYPE_NORMAL or HTTP_TYPE_FILE
	 * @param listener
	 */
	public abstract void execForPost(Context ctx, String url,
			ArrayList<BasicNameValuePair> params,int httptype,
			final OnHttpTaskListener listener);
}
