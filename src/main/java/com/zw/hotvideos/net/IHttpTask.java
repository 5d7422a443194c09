/*
 * Contract for an HTTP request object: doGet and doPost send name-value parameters and return an
 * untyped result, abort cancels it, and TOKEN and EQUAL join query parameters.
 */
package com.zw.hotvideos.net;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public interface IHttpTask {

	public final static char TOKEN = '&';
	public final static char EQUAL = '=';
	
	public final static int HTTP_TYPE_NORMAL = 0x00;
	public final static int HTTP_TYPE_GZIP = 0x01;
	public final static int HTTP_TYPE_FILE = 0x02;
	
	public abstract Object doPost(String url, 
			ArrayList<BasicNameValuePair> params);

	public abstract Object doGet(String url, 
			ArrayList<BasicNameValuePair> params);

	public abstract void abort();
}
