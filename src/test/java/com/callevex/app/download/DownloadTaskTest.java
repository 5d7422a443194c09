/*
 * Robolectric tests of DownloadTask against a local server, recording every state and progress
 * notice the task sends to its observers. One test expects a download to fail with a
 * ProtocolException before any request reaches the server. It then expects states 1 and 6, one
 * retry, and a retry alarm one minute out whose receiver unregisters after firing. The other test
 * expects pause, resume and setWaitState to notify their states in call order.
 */
package com.callevex.app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import testutil.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Creating the server can throw, which is why the constructor declares Exception.
     */
    private final LocalServer server = new LocalServer();
    private final List<TaskState> states = new ArrayList<>();
    private final List<Object> progress = new ArrayList<>();

    public DownloadTaskTest() throws Exception {
    }

    @After
    public void stop() {
        server.close();
    }

    /**
     * Every task uses id 7 with the given url and path; both observers append to the shared lists
     * that the tests assert on.
     */
    private DownloadTask task(String url, File file) {
        Observer progressObserver = (o, info) -> progress.add(info);
        Observer stateObserver = (o, state) -> states.add((TaskState) state);
        return new DownloadTask(app, "7", "file.apk", url, file.getPath(), 0, "e1", "e2", "e3", 0, "{}",
                progressObserver, stateObserver);
    }

    /**
     * True while an UnregisterReceiver instance is among the application's registered receivers.
     */
    private boolean unregisterReceiverRegistered() {
        return shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(wrapper -> wrapper.broadcastReceiver instanceof UnregisterReceiver);
    }

    @Test
    public void downloadStopsAtTheHiddenRequestMethodAndSetsARetryAlarm() throws Exception {
        File file = new File(folder.getRoot(), "dl/file.apk");
        file.getParentFile().mkdirs();
        // The file exists beforehand so the test can check that starting the task removes it.
        assertTrue(file.createNewFile());
        String url = server.url("/file.apk");
        DownloadTask task = task(url, file);
        task.execute();
        assertFalse(file.exists());
        // Waits up to five seconds for the background run; false is the expected result of a
        // failed run.
        assertFalse(task.get(5, TimeUnit.SECONDS));
        // Runs the callbacks the task posted to the main thread, so the observers have seen every
        // state before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, states.size());
        assertEquals(1, states.get(0).getState());
        assertEquals(6, states.get(1).getState());
        assertEquals("7", states.get(1).getTaskId());
        assertTrue(states.get(1).getErrorMessage().startsWith("url: " + url));
        // The error text starts with the url and names the exception, so a failure can be traced
        // to its request.
        assertTrue(states.get(1).getErrorMessage().contains("java.net.ProtocolException"));
        assertTrue(server.requests.isEmpty());
        assertTrue(progress.isEmpty());
        assertEquals(1, task.getRetryTimes());

        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm retry = alarms.getNextScheduledAlarm();
        // The retry alarm is due 60000 ms after now on the elapsed clock.
        assertEquals(60_000, retry.triggerAtTime - SystemClock.elapsedRealtime());
        assertTrue(unregisterReceiverRegistered());
        // Sending the alarm's intent and draining the main looper delivers the broadcast, after
        // which the receiver is expected to be gone.
        retry.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(unregisterReceiverRegistered());
    }

    @Test
    public void pauseResumeAndWaitStatesAreNotified() {
        DownloadTask task = task(server.url("/file.apk"), new File(folder.getRoot(), "file.apk"));
        // Expected order: pause reports 3, resume reports 1, and setWaitState reports its argument
        // 5, which also becomes the current state.
        task.pause();
        task.resume();
        task.setWaitState(5);
        assertEquals(3, states.get(0).getState());
        assertEquals(1, states.get(1).getState());
        assertEquals(5, states.get(2).getState());
        assertEquals(5, task.getState());
    }
}
