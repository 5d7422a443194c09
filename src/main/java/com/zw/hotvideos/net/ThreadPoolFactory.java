/*
 * Static entry point that forwards every runnable to one ThreadPoolImpl, created when the class
 * loads.
 */
package com.zw.hotvideos.net;

import com.zw.hotvideos.net.impl.ThreadPoolImpl;

public class ThreadPoolFactory {

	private static IThreadPool mThreadPool = null;

	static {
		mThreadPool = new ThreadPoolImpl();
	}

	public static void execute(Runnable runnable) {
		mThreadPool.execute(runnable);
	}
}
