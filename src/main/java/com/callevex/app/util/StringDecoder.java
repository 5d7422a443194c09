package com.callevex.app.util;

/**
 * The app hides its own strings behind this call. They stay hidden here: the argument is handed
 * back as it is.
 */
public class StringDecoder {

	public static String decode(String text) {
		// The text comes back unchanged, null included.
		return text;
	}
}
