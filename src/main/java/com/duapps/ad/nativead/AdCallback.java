package com.duapps.ad.nativead;

/**
 * Receives an ad's load, error and click events.
 */
public interface AdCallback {
	void onClicked();

	void onError(int code, String msg);

	void onLoaded();
}
