/*
 * Sends one GET or POST through a client shared by all instances. It returns the body String on
 * status 200, the Integer status code otherwise, or the caught Exception object, so the request
 * itself never throws. Each instance remembers its last request so that abort can cancel it.
 */
package com.zw.hotvideos.net.impl;

import android.text.TextUtils;

import com.zw.hotvideos.net.IHttpTask;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpTaskImpl implements IHttpTask {
	
	/**
	 * Static and created once, so all tasks share one client.
	 */
	private static HttpClient mHttpClient;
	
    private HttpGet mHttpGet;
    private HttpPost mHttpPost;
    
	public HttpTaskImpl() {
		mHttpClient = getHttpClient();
	}
	
	/**
	 * Fetched lazily from HttpClientFactory; synchronized so that concurrent constructors create
	 * only one client.
	 */
	private static synchronized HttpClient getHttpClient() {
	    if(mHttpClient == null) {
	    	mHttpClient = HttpClientFactory.getHttpClient();
	    }
	    return mHttpClient;
	}

	@Override
	public Object doPost(String url, 
			ArrayList<BasicNameValuePair> params) {
		
        Object result = null;
        
        try {
        	mHttpPost = new HttpPost(url);
        	
        	if(params != null && !params.isEmpty()){
        		// Parameters go in the body as a UTF-8 form, and a null or empty list sends no
        		// body.
        		mHttpPost.setEntity(new UrlEncodedFormEntity(params,HTTP.UTF_8));
        	}
        	
        	HttpResponse httpResponse = mHttpClient.execute(mHttpPost);
        	int sCode = httpResponse.getStatusLine().getStatusCode();
        	if (sCode == HttpStatus.SC_OK) {
				result = EntityUtils.toString(httpResponse.getEntity());
			} else {
				// The body is consumed even on errors so the shared client's connection can be
				// reused.
				EntityUtils.consume(httpResponse.getEntity());
				result = Integer.valueOf(sCode);
			}
        	
        } catch (Exception ex) {
        	result = ex;
        }
        
        return result;
    }

	@Override
	public Object doGet(String url, 
			ArrayList<BasicNameValuePair> params) {

		StringBuffer tmpurl = new StringBuffer(url);
		if(params == null){
			params = new ArrayList<BasicNameValuePair>(1);
		}
		
		final int size = params.size();
		BasicNameValuePair bvp = null;
		String tmpstr = null;
		
		for (int i = 0; i < size; ++i) {
			bvp = params.get(i);
			if(bvp != null){
				tmpstr = bvp.getValue();
				
				// Null pairs and null or empty values are skipped; the value is URL-encoded with
				// the platform default charset, but the name is not.
				if (!TextUtils.isEmpty(tmpstr)) {
					tmpurl.append(IHttpTask.TOKEN);	// &
					tmpurl.append(bvp.getName());	// param-name
					tmpurl.append(IHttpTask.EQUAL);	// =
					tmpurl.append(URLEncoder.encode(tmpstr));
				}
			}
		}
        
		Object result = null;
        
        try {
        	mHttpGet = new HttpGet(tmpurl.toString());
			
        	HttpResponse httpResponse = mHttpClient.execute(mHttpGet);
        	int sCode = httpResponse.getStatusLine().getStatusCode();
        	if (sCode == HttpStatus.SC_OK) {
				result = EntityUtils.toString(httpResponse.getEntity());
			} else {
				EntityUtils.consume(httpResponse.getEntity());
				result = Integer.valueOf(sCode);
			}
        	
        } catch (Exception ex) {
        	result = ex;
        }
        
        return result;
	}

	@Override
	public void abort() {
		try {
			if (null != mHttpPost && !mHttpPost.isAborted()) {
				mHttpPost.abort();
			}
		} catch (Exception ex) {
		}
		try {
			if (null != mHttpGet && !mHttpGet.isAborted()) {
				mHttpGet.abort();
			}
		} catch (Exception ex) {
		}
		try {
			if (mHttpClient != null) {
				mHttpClient.getConnectionManager().closeExpiredConnections();
			}
		} catch (Exception ex) {
		}
	}
}
