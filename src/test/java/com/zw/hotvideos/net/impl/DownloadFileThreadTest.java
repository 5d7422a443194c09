/*
 * Tests DownloadFileThread against a local server. A download is saved under external storage and
 * a toast names the app. The package installer is started only when the body parses as a package.
 * An answer without a length counts as a failure, and a second download of an already saved URL is
 * expected not to reach the server again.
 */
package com.zw.hotvideos.net.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.zw.hotvideos.Tools;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testutil.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadFileThreadTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final LocalServer server = new LocalServer();

    public DownloadFileThreadTest() throws Exception {
    }

    @After
    public void stop() {
        server.close();
    }

    private File download(String url) {
        // run is called on the test thread instead of starting a thread, so the download finishes
        // first. The main looper is then idled for the posted toast and activity start.
        new DownloadFileThread(app, url, "Demo").run();
        shadowOf(Looper.getMainLooper()).idle();
        // The expected location: a folder under external storage, with the file named by
        // Tools.toMd5 of the URL bytes.
        return new File(Environment.getExternalStorageDirectory(), "sexgarden/" + Tools.toMd5(url.getBytes()));
    }

    @Test
    public void savesThePackageAndStartsTheInstaller() throws Exception {
        // A built resource package serves as a body that parses as a package archive.
        server.body = Files.readAllBytes(Paths.get("target/resources.ap_"));
        String url = server.url("/app.apk");
        File saved = download(url);
        assertTrue(saved.isFile());
        // The whole body is saved.
        assertEquals(server.body.length, saved.length());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(saved.getAbsolutePath(), install.getData().getPath());
        assertEquals("Demo is downloading", ShadowToast.getTextOfLatestToast());

        download(url);
        // The second call reuses the saved file: the server still has only one request, yet the
        // installer is started again.
        assertEquals(1, server.requests.size());
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void answerWithoutLengthShowsTheFailureAndSavesNothing() {
        // A chunked answer carries no Content-Length.
        server.chunked = true;
        File saved = download(server.url("/nolength.apk"));
        assertEquals("Download of Demo failed", ShadowToast.getTextOfLatestToast());
        assertFalse(saved.exists());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void bodyThatIsNoPackageIsSavedButNotInstalled() {
        // The server's default body is saved as it is, but it is not a package, so no installer
        // starts.
        File saved = download(server.url("/broken.apk"));
        assertTrue(saved.isFile());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
