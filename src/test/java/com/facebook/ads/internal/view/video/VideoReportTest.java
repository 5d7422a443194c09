/*
 * Tests class a through seeks on a_3. A GET to the /played URL given to a's constructor is
 * expected exactly once, after a seek past 3000, and i must not drop when a seek goes back.
 */
package com.facebook.ads.internal.view.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testutil.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class VideoReportTest {
    private final LocalServer server = new LocalServer();
    private final a video = new a(RuntimeEnvironment.getApplication(), server.url("/played"));

    public VideoReportTest() throws Exception {
    }

    @After
    public void stop() {
        server.close();
    }

    private void playTo(int position) {
        video.a_3.seekTo(position);
        // Advances the main looper clock by 250 ms, so main-thread work due within that time runs
        // after the seek.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    }

    @Test
    public void playIsReportedOncePastThreeSeconds() throws Exception {
        video.start(Uri.parse("file:///video.mp4"));
        shadowOf(Looper.getMainLooper()).idle();
        // A seek to exactly 3000 must not send anything; the sleep leaves time for a stray request
        // to arrive.
        playTo(3000);
        Thread.sleep(200);
        assertTrue(server.requests.isEmpty());
        // 3001 is past the limit, so one request is expected.
        playTo(3001);
        server.awaitRequests(1);
        // Going on to 5000 must not send a second request.
        playTo(5000);
        Thread.sleep(200);
        assertEquals(1, server.requests.size());
        assertEquals("GET /played ", server.requests.get(0));
    }

    @Test
    public void furthestPositionIsKept() {
        video.start(Uri.parse("file:///video.mp4"));
        playTo(1200);
        assertEquals(1200, video.i);
        // Seeking back from 1200 to 500 must leave i at 1200.
        playTo(500);
        assertEquals(1200, video.i);
    }
}
