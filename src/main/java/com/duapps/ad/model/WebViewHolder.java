package com.duapps.ad.model;

import android.webkit.WebView;

/**
 * A WebView and whether a tracking load is using it.
 */
public final class WebViewHolder {
    public WebView webView;
    /**
     * False from construction until a load claims it.
     */
    public boolean inUse;

    public WebViewHolder(WebView webView) {
        this.webView = webView;
    }
}
