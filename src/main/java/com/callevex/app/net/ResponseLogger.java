package com.callevex.app.net;

import com.callevex.app.util.AppLog;
import com.callevex.app.util.StringDecoder;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ResponseLogger 
{
	public static final String TAG = ResponseLogger.class.getSimpleName().toString();
	
	public static void logResponse(String tag, Integer responseCode, String responseMessage, Map<String, List<String>> headerFields, 
			ByteArrayOutputStream response_bytes)
	{
		AppLog.info(tag, StringDecoder.decode(""));
		
		AppLog.info(tag, responseCode + StringDecoder.decode("") + responseMessage);
		
		if(headerFields != null)
		{
			Iterator<String> it = headerFields.keySet().iterator();
			
			while(it.hasNext())
			{
				String value = "";
				
				String name = it.next();
				
				List<String> valuelist = headerFields.get(name);
				
				for(int i=0;i<valuelist.size();i++)
				{
					Object item = valuelist.get(i);
					value += item;
				}
				AppLog.info(tag, name + StringDecoder.decode("") + value);
			}
		}
		AppLog.info(tag, "");
		
		
		if(response_bytes != null)
		{
			AppLog.info(tag, StringDecoder.decode(""));
			
			try
			{
				AppLog.info(TAG, new String(response_bytes.toByteArray(), StringDecoder.decode("")));
			}
			catch(UnsupportedEncodingException e)
			{
				AppLog.error(TAG, e.toString());
			}
		}
	}
}
