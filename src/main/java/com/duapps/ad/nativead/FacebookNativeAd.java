package com.duapps.ad.nativead;

import android.content.Context;
import android.view.View;

import com.duapps.ad.nativead.adapter.NativeAdApi;
import com.duapps.ad.stats.StatsReporter;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

import java.util.List;

/**
 * Wraps a Facebook NativeAd for one placement and forwards its load, error and click events to an
 * AdCallback.
 */
public final class FacebookNativeAd implements NativeAdApi, AdListener {
	private static final AdCallback DEFAULT_LISTENER = new EmptyAdListener();
	private NativeAd nativeAd;
	private Context context;
	private int position;
	private String placementId;
	/**
	 * Never null: setListener and destroy fall back to the no-op listener, so the callbacks need
	 * no null checks.
	 */
	private AdCallback listener = DEFAULT_LISTENER;
	private volatile boolean loading = false;
	private long loadedAt = 0;

	public FacebookNativeAd(Context context, String placementId, int position) {
		this.context = context;
		this.placementId = placementId;
		this.position = position;
		nativeAd = new NativeAd(context, placementId);
		nativeAd.setAdListener(this);
	}

	@Override
	public final void registerView(View view) {
		nativeAd.registerViewForInteraction(view);
		// An impression is reported on every registration, so registering twice counts twice.
		StatsReporter.reportImpression(context, position);
	}

	@Override
	public final void registerViewWithList(View view, List list) {
		nativeAd.registerViewForInteraction(view, list);
		StatsReporter.reportImpression(context, position);
	}

	@Override
	public final void unregister() {
		nativeAd.unregisterView();
	}

	public final void setListener(AdCallback listener) {
		if (listener == null) {
			this.listener = DEFAULT_LISTENER;
		} else {
			this.listener = listener;
		}
	}

	@Override
	public final String getCoverImageUrl() {
		return nativeAd.getAdCoverImage().getUrl();
	}

	@Override
	public final String getIconUrl() {
		return nativeAd.getAdIcon().getUrl();
	}

	@Override
	public final String getCallToAction() {
		return nativeAd.getAdCallToAction();
	}

	@Override
	public final String getBody() {
		return nativeAd.getAdBody();
	}

	@Override
	public final String getTitle() {
		return nativeAd.getAdTitle();
	}

	@Override
	public final float getRating() {
		NativeAd.Rating starRating = nativeAd.getAdStarRating();
		if (starRating != null) {
			return (float) starRating.getValue();
		}
		// An ad without a star rating reports 4.5 rather than 0.
		return 4.5f;
	}

	@Override
	public final void destroy() {
		listener = DEFAULT_LISTENER;
		nativeAd.destroy();
	}

	public final boolean isFresh() {
		// Fresh means loaded less than 3300000 ms (55 minutes) ago. An ad never loaded has
		// loadedAt 0, so the difference is huge and it is not fresh. An ad loaded this very
		// millisecond gives d == 0 and is fresh; a clock set back gives d < 0, which is not fresh.
		long d = System.currentTimeMillis() - loadedAt;
		return d < 3300000 && d >= 0;
	}

	public final void load() {
		if (nativeAd.isAdLoaded()) {
			listener.onLoaded();
		} else {
			// loading is set while a load runs, so a call then starts no second one; onError
			// clears it, so the next call after a failed load starts a new one.
			if (!loading) {
				loading = true;
				nativeAd.loadAd();
			}
		}
	}

	public final String getPlacementId() {
		return placementId;
	}

	@Override
	public final void onAdClicked(Ad ad) {
		listener.onClicked();
		StatsReporter.reportClick(context, position);
	}

	@Override
	public final void onAdLoaded(Ad ad) {
		// Sets the time that isFresh measures from.
		loadedAt = System.currentTimeMillis();
		listener.onLoaded();
	}

	@Override
	public final void onError(Ad ad, AdError error) {
		loading = false;
		listener.onError(error.getErrorCode(), error.getErrorMessage());
	}

}
