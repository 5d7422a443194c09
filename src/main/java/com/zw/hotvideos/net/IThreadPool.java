/*
 * Abstraction over whatever runs submitted tasks in the background.
 */
package com.zw.hotvideos.net;

public interface IThreadPool {

	public void execute(Runnable runnable);
}
