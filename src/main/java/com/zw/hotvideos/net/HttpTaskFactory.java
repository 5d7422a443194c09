/*
 * Creates HTTP tasks: each call returns a new HttpTaskImpl and ignores both arguments.
 */
package com.zw.hotvideos.net;

import android.content.Context;

import com.zw.hotvideos.net.impl.HttpTaskImpl;

public class HttpTaskFactory {
	
	public static IHttpTask instance(Context ctx,int httptype){
		return new HttpTaskImpl();
	}

}
