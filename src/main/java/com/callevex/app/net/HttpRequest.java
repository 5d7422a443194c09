package com.callevex.app.net;

import android.content.Context;

import com.callevex.app.util.AppLog;
import com.callevex.app.util.StringDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequest
{
	public static final String TAG = HttpRequest.class.getSimpleName().toString();
	
	/*
	 * After call all procedure involves RESPONSE stream, we should call
	 * responseCallback if it is not null.
	 */
	public static void request(Context context, String url, String json_data, String headerjson, ResponseCallback responseCallback) 
	{
		HttpURLConnection urlConnection = null;
		InputStream in = null;
		ByteArrayOutputStream response_bytes = null;
		Map<String, List<String>> headerFields = null;
		Integer responseCode = 0;
		String responseMessage = "";
			
		AppLog.debug(TAG, StringDecoder.decode(""));
		
		AppLog.debug(TAG, url);
		AppLog.debug(TAG, headerjson);
		AppLog.debug(TAG, json_data);
		
		URL remote_url = null;
		try 
		{
			remote_url = new URL(url);
		} 
		catch (MalformedURLException e1) 
		{
			AppLog.error(TAG, e1.toString());
			remote_url = null;
		}
		
		if(remote_url != null)
		{
			try 
			{
				Proxy proxy = NetworkProxyHelper.getProxy(context);
				
				if(proxy != null)
				{
					urlConnection = (HttpURLConnection) remote_url.openConnection(proxy);
				}
				else
				{
					urlConnection = (HttpURLConnection) remote_url.openConnection();
				}
				
				urlConnection.setDoOutput(true);
				urlConnection.setDoInput(true);
				urlConnection.setRequestMethod(StringDecoder.decode(""));
				urlConnection.setUseCaches(false);
				urlConnection.setInstanceFollowRedirects(true);
				urlConnection.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
				urlConnection.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
				urlConnection.setRequestProperty(StringDecoder.decode(""), "UTF-8");	
				
				if (headerjson != null)
				{					
					try 
					{
						JSONArray header_array = new JSONArray(headerjson);
						for(int h_count = 0; h_count < header_array.length(); h_count++)
						{
							JSONObject header_pair = header_array.getJSONObject(h_count);
							
							if(header_pair.has(StringDecoder.decode("")) &&
									header_pair.has(StringDecoder.decode("")))
							{
								urlConnection.setRequestProperty(header_pair.getString(StringDecoder.decode("")), header_pair.getString(StringDecoder.decode("")));
							}
						}
					}
					catch (JSONException e)
					{
						AppLog.error(TAG, e.getClass() + e.getMessage());
					}
				}
				
				
				urlConnection.setConnectTimeout(30000);
				urlConnection.setReadTimeout(60000);
				
				
				if(json_data != null)
				{			
					OutputStream out = urlConnection.getOutputStream();
					
					out.write(json_data.getBytes());
					out.flush();
					out.close();
				}
			
				responseCode = urlConnection.getResponseCode();
				responseMessage = urlConnection.getResponseMessage();
				headerFields = urlConnection.getHeaderFields();
				
		        in = urlConnection.getInputStream();
				Integer count = 0;
				byte[] buffer = new byte[1024 * 10];
				int count_ = 0;
				
				response_bytes = new ByteArrayOutputStream();
				
				while((count_ = in.read(buffer)) > 0)
				{
					response_bytes.write(buffer, 0, count_);
					
					count += count_;
				}
				
				AppLog.debug(TAG, StringDecoder.decode("") + count);
			}
			catch (SocketTimeoutException e)
			{		

				responseCode = HttpURLConnection.HTTP_CLIENT_TIMEOUT;
				responseMessage = StringDecoder.decode("");
				
				AppLog.error(TAG, e.toString());
			} 
			catch (IOException e)
			{
				AppLog.error(TAG, e.toString());
			}
			catch (Exception e)
			{
				
				AppLog.error(TAG, e.toString());
			}
			finally
			{				
				if(in != null) 
				{
					try 
					{
						in.close();
					} 
					catch (Exception e) 
					{
						AppLog.error(TAG, e.toString());
					}
				}
				if(urlConnection != null)
				{
					urlConnection.disconnect();
				}
			}
		}		
		
		if (responseCallback != null) 
		{
			responseCallback.onResponse(responseCode, responseMessage, headerFields, response_bytes);
		}

		if(response_bytes != null)
		{
			try
			{
				response_bytes.close();
			}
			catch(Exception e)
			{
				AppLog.error(TAG, e.toString());
			}
		}
		
		if(urlConnection != null)
		{
			urlConnection.disconnect();
		}
	}
}
