/*
 * No-op AdCallback, so callers can invoke callbacks without null checks.
 */
package com.duapps.ad.nativead;

final class EmptyAdListener implements AdCallback {
	@Override
	public final void onClicked() {

	}

	@Override
	public final void onError(int code, String msg) {

	}

	@Override
	public final void onLoaded() {

	}
}
