package com.callevex.app.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class StackTraceUtil {

	/**
	 * @return the stack trace of the throwable as text.
	 */
	public static String getStackString(Throwable throwable) {
		StringWriter writer = new StringWriter();
		// Includes the cause chain, one frame per line.
		throwable.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}
}
