/*
 * Tests FacebookNativeAd, built for placement "placement" at position 3. Under Robolectric a load
 * ends in a no-fill error. Registering a view and clicking it log reports through StatsReporter,
 * and after destroy the listener methods no longer reach the callback.
 */
package com.duapps.ad.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.facebook.ads.AdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FacebookNativeAdTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final FacebookNativeAd ad = new FacebookNativeAd(app, "placement", 3);
    private final ClickListenerTest.RecordingCallback callback = new ClickListenerTest.RecordingCallback();

    private static long reports(String text) {
        // Counts the StatsReporter log messages that contain the text.
        return ShadowLog.getLogsForTag("StatsReporter").stream().filter(log -> log.msg.contains(text)).count();
    }

    @Test
    public void theNoFillErrorReachesTheCallbackAndTheNextLoadStartsAgain() {
        ad.setListener(callback);
        ad.load();
        // Error 1001 and its message reach the callback as one string.
        assertEquals("1001 No fill", callback.error);
        // Cleared so the second load must report again, which shows that a failed load does not
        // block the next one.
        callback.error = null;
        ad.load();
        assertEquals("1001 No fill", callback.error);
    }

    @Test
    public void registeredViewReportsImpressionAndClick() {
        ad.setListener(callback);
        View view = new View(app);
        ad.registerView(view);
        // The impression is reported as soon as the view is registered, with the position given to
        // the constructor.
        assertEquals(1, reports("impression report: position 3"));
        view.performClick();
        assertEquals(1, callback.clicks);
        assertEquals(1, reports("click report: position 3"));
    }

    @Test
    public void ratingFreshnessAndDestroy() {
        ad.setListener(callback);
        // An exact compare, with a delta of zero.
        assertEquals(4.5f, ad.getRating(), 0f);
        assertFalse(ad.isFresh());
        // The listener method is called directly; it makes the ad fresh and reports one load.
        ad.onAdLoaded(null);
        assertTrue(ad.isFresh());
        assertEquals(1, callback.loads);

        // After destroy, load, click and error callbacks must not reach the callback.
        ad.destroy();
        ad.onAdLoaded(null);
        ad.onAdClicked(null);
        ad.onError(null, new AdError(1, "x"));
        assertEquals(1, callback.loads);
        assertEquals(0, callback.clicks);
        assertNull(callback.error);
    }
}
