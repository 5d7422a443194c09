/*
 * Wraps one static ThreadPoolExecutor that every instance shares.
 */
package com.zw.hotvideos.net.impl;

import com.zw.hotvideos.net.IThreadPool;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolImpl implements IThreadPool {
	private static int CORE_POOL_SIZE = 3;

	private static int MAX_POOL_SIZE = 50;

	private static int KEEP_ALIVE_TIME = 10000;

	private static BlockingQueue<Runnable> mWorkQueue;

	private static ThreadPoolExecutor mThreadPool = null;

	static {
		mWorkQueue = new ArrayBlockingQueue<Runnable>(10);
		// Three threads run before tasks queue; once 10 tasks wait, threads grow to 50, and beyond
		// that AbortPolicy throws RejectedExecutionException. Idle extra threads live 10000
		// seconds.
		mThreadPool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
				KEEP_ALIVE_TIME, TimeUnit.SECONDS, mWorkQueue,
				new ThreadPoolExecutor.AbortPolicy());
	}

	public ThreadPoolImpl() {
	}

	@Override
	public void execute(Runnable runnable) {
		mThreadPool.execute(runnable);
	}
}
