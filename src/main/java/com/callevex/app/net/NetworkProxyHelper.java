package com.callevex.app.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.callevex.app.util.AppLog;
import com.callevex.app.util.StringDecoder;

import java.net.InetSocketAddress;
import java.net.Proxy;

public class NetworkProxyHelper
{
	public static final String TAG = NetworkProxyHelper.class.getSimpleName().toString();
	
	public static Proxy getProxy(Context context)
	{
		Proxy proxy = null;
		
		String extraInfo = getActiveExtraInfo(context);
		
		if(extraInfo != null)
		{
			if(extraInfo.equalsIgnoreCase(StringDecoder.decode("")) || extraInfo.equalsIgnoreCase(StringDecoder.decode("")) || extraInfo.equalsIgnoreCase(StringDecoder.decode("")))
			{
				proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(StringDecoder.decode(""), 80));
				AppLog.debug(TAG, StringDecoder.decode("") + extraInfo + StringDecoder.decode(""));
			}
			else if(extraInfo.equalsIgnoreCase(StringDecoder.decode("")))
			{
				proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(StringDecoder.decode(""), 80));
				AppLog.debug(TAG, StringDecoder.decode("") + extraInfo + StringDecoder.decode(""));
			}
		}
		return proxy;
	}
	
	public static String getActiveExtraInfo(Context context)
	{
		String extraInfo = null;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(cm == null)
		{
			extraInfo = null;
		} else
		{
			NetworkInfo ni = cm.getActiveNetworkInfo();
			if(ni != null)
			{
				extraInfo = ni.getExtraInfo();
			}
		}
		return extraInfo;
	}
	
	public static boolean isNetworkConnected(Context context)
	{
		NetworkInfo info = null;
		try
		{
			info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		} catch(Exception e)
		{
			AppLog.warn(TAG, e.toString());
		}
		return info != null;
	}
	
	/**
	 * Describes the active network by its type name and extra info.
	 * 
	 * @param context current context
	 * @return description of the active network connection
	 */
	public static String getNetworkDescription(Context context)
	{
		String statusText;
		NetworkInfo activeNetwork = null;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(cm == null)
		{
			statusText = StringDecoder.decode("");						
		} else
		{
			activeNetwork = cm.getActiveNetworkInfo();
			if(activeNetwork == null)
			{
				statusText = StringDecoder.decode("");
			} else
			{
				StringBuilder sb = new StringBuilder();
				sb.append(activeNetwork.getTypeName());
				sb.append(StringDecoder.decode(""));
				sb.append(activeNetwork.getExtraInfo());
				statusText = sb.toString();
			}
		}
		return statusText;
	}
	
	public static int getNetworkKind(Context context)
	{
		String statusText = getNetworkDescription(context);
		statusText = statusText.toLowerCase();
		
		if(statusText.contains(StringDecoder.decode("")) || statusText.equals(StringDecoder.decode("")))
		{
			return 0;
		}
		else
		{
			return 1;
		}
	}
}
