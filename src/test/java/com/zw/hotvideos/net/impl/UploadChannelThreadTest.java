/*
 * Calls UploadChannelThread.run() on the test thread, so its work ends before the assertions. With
 * a local server on port 80 it must send exactly one GET for /success.html. With nothing listening
 * it must log at error level under its own tag, which Robolectric's ShadowLog captures.
 */
package com.zw.hotvideos.net.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import testutil.LocalServer;

/** The tracker's name points at 127.0.0.1 through the hosts file that surefire gives the JVM. */
@RunWith(RobolectricTestRunner.class)
public class UploadChannelThreadTest {

    @Test
    public void reportsSuccessToTheTracker() throws Exception {
        try (LocalServer tracker = new LocalServer(80)) {
            new UploadChannelThread().run();
            // The trailing space is the empty request body in LocalServer's "METHOD uri body"
            // format, and list equality also requires that no other request was made.
            assertEquals(Arrays.asList("GET /success.html "), tracker.requests);
        }
    }

    @Test
    public void failureIsLogged() {
        // No LocalServer is open in this test, so the tracker request is expected to fail.
        new UploadChannelThread().run();
        assertTrue(ShadowLog.getLogsForTag("UploadChannelThread").stream().anyMatch(log -> log.type == Log.ERROR));
    }
}
