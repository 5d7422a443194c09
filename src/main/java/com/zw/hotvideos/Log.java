/*
 * Logs a throwable at error level, with its stack trace, tagged with the simple name of the given
 * class.
 */
package com.zw.hotvideos;

public class Log {

	public static void e(Class<?> cls, Throwable throwable) {
		android.util.Log.e(cls.getSimpleName(), throwable.toString(), throwable);
	}
}
