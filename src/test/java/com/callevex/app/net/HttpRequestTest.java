/*
 * Robolectric tests of the networking helpers. A request to a local server is expected to stop
 * before reaching it yet call back exactly once, with code 0, an empty message, and null headers
 * and body. ResponseLogger is expected to log the code joined to the message, and each header name
 * joined to its values. NetworkProxyHelper is checked with a connected Wi-Fi network and with no
 * active network.
 */
package com.callevex.app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import testutil.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void requestStopsAtTheHiddenMethodAndCallsBackOnceWithCodeZero() throws Exception {
        List<Object[]> responses = new ArrayList<>();
        // The checks after this block don't wait, so the callback is expected to have run before
        // request returns.
        try (LocalServer server = new LocalServer()) {
            HttpRequest.request(app, server.url("/api"), "{\"a\":1}", "[{\"k\":\"v\"}]",
                    (code, message, headers, body) -> responses.add(new Object[] {code, message, headers, body}));
            assertTrue(server.requests.isEmpty());
        }
        assertEquals(1, responses.size());
        assertEquals(0, responses.get(0)[0]);
        assertEquals("", responses.get(0)[1]);
        assertNull(responses.get(0)[2]);
        assertNull(responses.get(0)[3]);
    }

    @Test
    public void loggerLogsTheCodeAndEachHeader() {
        ResponseLogger.logResponse("T", 200, "OK",
                Collections.singletonMap("Set-Cookie", Arrays.asList("a=1", "b=2")), null);
        List<String> lines = ShadowLog.getLogsForTag("T").stream().map(log -> log.msg).collect(Collectors.toList());
        // Pieces are joined with no separator: code 200 and message OK give 200OK, and values a=1
        // and b=2 follow the header name directly.
        assertTrue(lines.contains("200OK"));
        assertTrue(lines.contains("Set-Cookiea=1b=2"));
    }

    @Test
    public void networkStateAndProxy() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Sets the type name directly so the description check has WIFI to find.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(cm).setActiveNetworkInfo(wifi);
        assertTrue(NetworkProxyHelper.isNetworkConnected(app));
        assertTrue(NetworkProxyHelper.getNetworkDescription(app).startsWith("WIFI"));
        // No proxy is configured in the test environment, so null is expected.
        assertNull(NetworkProxyHelper.getProxy(app));

        // With no active network the check gives false and the description is an empty string, not
        // null.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(NetworkProxyHelper.isNetworkConnected(app));
        assertEquals("", NetworkProxyHelper.getNetworkDescription(app));
    }
}
