/*
 * Stand-in for the Facebook Audience Network SDK's native ad. No ad network is here: loadAd
 * answers with a no-fill error, so the ad never loads and its texts, images and rating stay null.
 * A click on a registered view still reaches the listener.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NativeAd implements Ad {
    private AdListener adListener;
    private final List<View> registeredViews = new ArrayList<View>();

    /**
     * The context and placement id are ignored here; the SDK uses them to load.
     */
    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        if (adListener != null) {
            // The callback comes at once on the caller's thread; the SDK answers later, after a
            // network request.
            adListener.onError(this, AdError.NO_FILL);
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void registerViewForInteraction(View view) {
        List<View> views = new ArrayList<View>();
        views.add(view);
        registerViewForInteraction(view, views);
    }

    /**
     * A click on any view of the list reaches the listener.
     */
    public void registerViewForInteraction(View view, List<View> clickableViews) {
        unregisterView();
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adListener != null) {
                        adListener.onAdClicked(NativeAd.this);
                    }
                }
            });
            registeredViews.add(clickable);
        }
    }

    public void unregisterView() {
        for (View view : registeredViews) {
            view.setOnClickListener(null);
        }
        registeredViews.clear();
    }

    public void destroy() {
        unregisterView();
        adListener = null;
    }

    public Image getAdCoverImage() {
        return null;
    }

    public Image getAdIcon() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getAdBody() {
        return null;
    }

    public String getAdTitle() {
        return null;
    }

    public Rating getAdStarRating() {
        return null;
    }

    public static class Image {
        private final String url;

        public Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class Rating {
        private final double value;

        public Rating(double value) {
            this.value = value;
        }

        public double getValue() {
            return value;
        }
    }
}
