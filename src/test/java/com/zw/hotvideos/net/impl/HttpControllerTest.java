/*
 * Tests HttpControllerImpl and ThreadSafeHttpControllerImpl against a local server. The server
 * records each request as the method, the path with its query, a space and the body. The listener
 * records every call together with its thread. onPostExecute gets the response body, the status
 * code for a non-200 answer, or the exception for a failed connection. The plain controller gives
 * doInBackground and then the result, and awaitCalls polls for them. The thread-safe controller
 * queues onPreExecute, doInBackground and the result on the main looper, so awaitCalls also idles
 * it.
 */
package com.zw.hotvideos.net.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zw.hotvideos.net.IHttpController;
import com.zw.hotvideos.net.IHttpTask;
import com.zw.hotvideos.net.OnHttpTaskListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testutil.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class HttpControllerTest {
    private final LocalServer server = new LocalServer();
    /** The listener's calls, each with the thread it came on. */
    private final List<Object> calls = new CopyOnWriteArrayList<>();
    /**
     * Copy-on-write lists let the listener append from another thread while the test thread reads.
     */
    private final List<Thread> threads = new CopyOnWriteArrayList<>();

    public HttpControllerTest() throws Exception {
    }

    @After
    public void stop() {
        server.close();
    }

    private final OnHttpTaskListener listener = new OnHttpTaskListener() {
        private void record(Object call) {
            calls.add(call);
            threads.add(Thread.currentThread());
        }

        public void onPreExecute() {
            record("onPreExecute");
        }

        public void doInBackground() {
            record("doInBackground");
        }

        public void onPostExecute(Object obj) {
            // The body string, the Integer status or the Exception, stored as it is given.
            record(obj);
        }

        public void onError() {
            record("onError");
        }
    };

    /**
     * Takes names and values alternately; an odd count fails on the missing last value.
     */
    private static ArrayList<BasicNameValuePair> params(String... pairs) {
        ArrayList<BasicNameValuePair> list = new ArrayList<>();
        for (int i = 0; i < pairs.length; i += 2) {
            list.add(new BasicNameValuePair(pairs[i], pairs[i + 1]));
        }
        return list;
    }

    /** Waits for the given number of listener calls, idling the main looper for the thread-safe variant. */
    private void awaitCalls(int count) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds. The assert then fails on too few calls
        // and also on too many.
        for (int i = 0; i < 500 && calls.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(count, calls.size());
    }

    @Test
    public void getAppendsNonEmptyParamsAndHandsBackTheBody() throws Exception {
        server.body = "list".getBytes();
        // The space and ampersand in a value are form-encoded as + and %26. The empty value is
        // dropped, and the pair is joined to the existing query with &.
        new HttpControllerImpl().execForGet(RuntimeEnvironment.getApplication(), server.url("/list?page=1"),
                params("q", "a b&c", "empty", ""), IHttpTask.HTTP_TYPE_NORMAL, listener);
        awaitCalls(2);
        assertEquals(Arrays.asList("GET /list?page=1&q=a+b%26c "), server.requests);
        // The plain controller gives doInBackground and then the body, with no onPreExecute.
        assertEquals(Arrays.asList("doInBackground", "list"), calls);
    }

    @Test
    public void postSendsParamsAsFormBody() throws Exception {
        new HttpControllerImpl().execForPost(RuntimeEnvironment.getApplication(), server.url("/save"),
                params("a", "1", "b", "x y"), IHttpTask.HTTP_TYPE_NORMAL, listener);
        awaitCalls(2);
        // The POST body is form-encoded, and the reply is the server's default ok body.
        assertEquals(Arrays.asList("POST /save a=1&b=x+y"), server.requests);
        assertEquals("ok", calls.get(1));
    }

    @Test
    public void non200HandsBackTheCodeAndUnreachableTheException() throws Exception {
        server.status = 404;
        // the shared client holds two connections a host, so each answer must give its connection back
        for (int i = 0; i < 3; i++) {
            new HttpControllerImpl().execForGet(RuntimeEnvironment.getApplication(), server.url("/none"), null,
                    IHttpTask.HTTP_TYPE_NORMAL, listener);
            awaitCalls(2);
            // A 404 comes back as the Integer code.
            assertEquals(404, calls.get(1));
            calls.clear();
            new HttpControllerImpl().execForPost(RuntimeEnvironment.getApplication(), server.url("/none"), null,
                    IHttpTask.HTTP_TYPE_NORMAL, listener);
            awaitCalls(2);
            assertEquals(404, calls.get(1));
            calls.clear();
        }

        // Port 1 on the loopback address is expected to refuse the connection, so the exception
        // object arrives as the second call.
        new HttpControllerImpl().execForGet(RuntimeEnvironment.getApplication(), "http://127.0.0.1:1/", null,
                IHttpTask.HTTP_TYPE_NORMAL, listener);
        awaitCalls(2);
        assertTrue(calls.get(1) instanceof Exception);
    }

    @Test
    public void threadSafeVariantDeliversOnTheMainLooper() throws Exception {
        IHttpController controller = new ThreadSafeHttpControllerImpl();
        controller.execForGet(RuntimeEnvironment.getApplication(), server.url("/a?x=1"), params("y", "2"),
                IHttpTask.HTTP_TYPE_NORMAL, listener);
        server.awaitRequests(1);
        // The request has arrived and 100 ms have passed without idling the main looper. If no
        // call has run by then, every call is waiting on the main looper.
        Thread.sleep(100);
        assertTrue(calls.isEmpty());
        awaitCalls(3);
        assertEquals(Arrays.asList("onPreExecute", "doInBackground", "ok"), calls);
        for (Thread thread : threads) {
            // Every call must come on the main looper's thread.
            assertSame(Looper.getMainLooper().getThread(), thread);
        }
        // y=2 is added after the existing x=1.
        assertEquals(Arrays.asList("GET /a?x=1&y=2 "), server.requests);
    }
}
