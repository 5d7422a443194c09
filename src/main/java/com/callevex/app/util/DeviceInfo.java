package com.callevex.app.util;

import java.util.Locale;

public class DeviceInfo {

	/**
	 * @return the language of the default locale.
	 */
	public static String getLanguage() {
		// An ISO 639 code such as "en".
		return Locale.getDefault().getLanguage();
	}

	/**
	 * @return the user agent of the system's http stack.
	 */
	public static String getUserAgent() {
		// null when the property is unset.
		return System.getProperty("http.agent");
	}
}
