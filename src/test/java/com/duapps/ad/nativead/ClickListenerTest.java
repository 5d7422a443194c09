/*
 * Tests the click and touch handling that AdController installs on a registered view. The
 * constructor builds an ad item whose two click URLs point at a local server. Every click must
 * call back, while the tracking requests and the click report are expected only once per item.
 * Touch events pass through the owner's listener and are recorded, which suppresses the
 * missing-touch-data log line.
 */
package com.duapps.ad.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.MotionEvent;
import android.view.View;

import com.duapps.ad.model.AdItem;
import com.duapps.ad.model.AdResponse2;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import testutil.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class ClickListenerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A new server for each test, closed in stop after each test.
     */
    private final LocalServer server = new LocalServer();
    private final View view = new View(app);
    private final RecordingCallback callback = new RecordingCallback();
    private final AdController controller;

    public ClickListenerTest() throws Exception {
        // Session id 1 in the JSON matches the constructor's 1, so the response holds one item.
        String json = "{sId:1,list:[{ads:[{clickUrls:['" + server.url("/c1") + "','" + server.url("/c2") + "']}]}]}";
        AdItem item = (AdItem) new AdResponse2("rid", 1, "src", new JSONObject(json), 1L).ads.get(0);
        controller = new AdController(app, item, callback);
    }

    @After
    public void stop() {
        server.close();
    }

    /**
     * Counts clicks and loads and keeps the last error as the code and message joined by a space;
     * FacebookNativeAdTest reuses it.
     */
    static class RecordingCallback implements AdCallback {
        int clicks;
        int loads;
        String error;

        public void onClicked() {
            clicks++;
        }

        public void onError(int code, String msg) {
            error = code + " " + msg;
        }

        public void onLoaded() {
            loads++;
        }
    }

    /**
     * Counts the messages under the tag that contain the text.
     */
    private static long logs(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.contains(text)).count();
    }

    @Test
    public void clickCallsBackSendsEachTrackingUrlOnceAndReportsOnce() throws Exception {
        // A null owner listener still gets the click handling installed.
        controller.registerView(view, null);
        assertTrue(view.performClick());
        assertEquals(1, callback.clicks);
        server.awaitRequests(2);
        List<String> first = Arrays.asList("GET /c1 ", "GET /c2 ");
        // The two requests may arrive in either order, so they are sorted before the comparison.
        assertEquals(first, server.requests.stream().sorted().toList());
        assertEquals(1, logs("ClickTracker", "click report"));
        // No touch came before this click, so one missing-touch-data line is logged.
        assertEquals(1, logs(AdController.TAG, "No touch data recorded"));

        view.performClick();
        // The wait gives any further request time to show up before counting. The second click
        // calls back again but sends nothing and reports nothing.
        Thread.sleep(200);
        assertEquals(2, callback.clicks);
        assertEquals(2, server.requests.size());
        assertEquals(1, logs("ClickTracker", "click report"));
    }

    @Test
    public void touchReturnsTheOwnersAnswerAndIsRecorded() {
        // A down event at (1, 1), with its times and meta state at zero.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        controller.registerView(view, null);
        // With no owner listener, the installed listener returns false.
        assertFalse(shadowOf(view).getOnTouchListener().onTouch(view, down));
        // Registering again with an owner listener that returns true makes the installed listener
        // return true.
        controller.registerView(view, (v, event) -> true);
        View.OnTouchListener listener = shadowOf(view).getOnTouchListener();
        assertTrue(listener.onTouch(view, down));
        listener.onTouch(view, down);
        view.performClick();
        // The touches before the click were recorded, so no missing-touch-data line appears.
        assertEquals(0, logs(AdController.TAG, "No touch data recorded"));
    }
}
