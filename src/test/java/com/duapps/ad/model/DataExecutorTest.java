/*
 * Tests DataExecutor, which loads an ad item's tracking HTML into a WebView and marks the item
 * once the page finishes. Each test runs the executor on the test thread and then idles the main
 * looper for any posted work. It then inspects the shadow WebView's last loadData call and fires
 * onPageFinished by hand, because the shadow loads no page. The ready list collects the executors
 * handed back through the callback.
 */
package com.duapps.ad.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataExecutorTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final WebView webView = new WebView(app);
    private final WebViewHolder holder = new WebViewHolder(webView);
    private final AdItem item;
    private final List<DataExecutor> ready = new ArrayList<>();

    public DataExecutorTest() throws Exception {
        // Uses the second ad, which has one impression URL and two click URLs.
        item = (AdItem) new AdResponse2("rid", 7, "src", new JSONObject(AdResponse2Test.JSON), 1L).ads.get(1);
    }

    private DataExecutor run(TrackAction action) {
        DataExecutor executor = new DataExecutor(app, holder, item, action, ready::add);
        executor.run();
        // Work that the executor posts to the main looper only runs when the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        return executor;
    }

    private String loaded() {
        // Returns null when loadData was never called.
        return shadowOf(webView).getLastLoadData() == null ? null : shadowOf(webView).getLastLoadData().data;
    }

    private void finishPage() {
        // Calls the client that the executor installed on the WebView, standing in for a finished
        // page load.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, null);
    }

    @Test
    public void impressionLoadsItsHtmlAndIsMarkedWhenThePageFinishes() {
        DataExecutor executor = run(TrackAction.Impression);
        assertEquals(item.getTrackingHtml(TrackAction.Impression), loaded());
        assertTrue(loaded().contains("http://t/imp1"));
        // Before the page finishes, nothing is marked and the executor stays busy.
        assertFalse(item.impressionTracked);
        assertTrue(executor.busy);
        finishPage();
        assertTrue(item.impressionTracked);
        assertFalse(item.clickTracked);
        assertFalse(executor.busy);
        // Once the page finishes, the executor hands itself to the callback.
        assertSame(executor, ready.get(0));
    }

    @Test
    public void clickBeforeImpressionLoadsBothAndMarksBoth() {
        run(TrackAction.Click);
        // A click on an item whose impression is not yet tracked loads the combined HTML. One
        // finished page therefore sets both flags, and the callback runs once.
        assertEquals(item.getImpressionAndClickHtml(), loaded());
        finishPage();
        assertTrue(item.impressionTracked);
        assertTrue(item.clickTracked);
        assertEquals(1, ready.size());
    }

    @Test
    public void offlineLoadsNothingAndReleasesTheHolder() {
        // With no active network, the device looks offline.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        DataExecutor executor = new DataExecutor(app, holder, item, TrackAction.Impression, ready::add);
        // Set before run, so the test can see run clear it.
        holder.inUse = true;
        executor.run();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(loaded());
        assertFalse(holder.inUse);
        assertFalse(executor.busy);
    }

    @Test
    public void noneLoadsNothing() {
        DataExecutor executor = run(TrackAction.None);
        assertNull(loaded());
        // With TrackAction.None nothing is loaded, and the test expects the executor to stay busy.
        assertTrue(executor.busy);
    }
}
