/*
 * Common surface of a native ad: binding a view for interaction, reading its cover, icon, text and
 * rating, and releasing it with unregister and destroy.
 */
package com.duapps.ad.nativead.adapter;

import android.view.View;

import java.util.List;

public interface NativeAdApi {
	public abstract void registerView(View v);

	public abstract void registerViewWithList(View v, List list);

	public abstract void unregister();

	public abstract String getCoverImageUrl();

	public abstract String getIconUrl();

	public abstract String getCallToAction();

	public abstract String getBody();

	public abstract String getTitle();

	public abstract float getRating();

	public abstract void destroy();
}
