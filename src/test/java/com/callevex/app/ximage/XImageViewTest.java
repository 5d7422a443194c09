/*
 * Tests image loading in XImageView under Robolectric. A file already in external storage is shown
 * at once, and a bad URL or path only logs a warning. A failing download is retried through
 * AlarmManager alarms before the view is told of the failure. The helpers read the shared
 * ShadowLog: any TaskManager entry counts as a started task, and each WARN under the view's tag
 * counts as a failure reported to the view. awaitResult idles the main looper while it polls, so
 * the test thread sees a retry alarm or a new warning soon after it appears.
 */
package com.callevex.app.ximage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import testutil.LocalServer;

/** Image tasks count their retries in one static field, so only one test here lets tasks fail. */
@RunWith(RobolectricTestRunner.class)
public class XImageViewTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own view and alarm shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final XImageView view = new XImageView(app);
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));

    private static boolean taskStarted() {
        return !ShadowLog.getLogsForTag("TaskManager").isEmpty();
    }

    /**
     * Only WARN entries count, so other levels logged under the same tag do not change the result.
     */
    private static long viewWarnings() {
        return ShadowLog.getLogsForTag(XImageView.TAG).stream().filter(log -> log.type == Log.WARN).count();
    }

    @Test
    public void cachedImageIsShownWithoutATask() throws Exception {
        // The cached copy sits at the URL's path, dir/a.png, under external storage, which is
        // where loadUrl is expected to find it without starting a task.
        File cached = new File(Environment.getExternalStorageDirectory(), "dir/a.png");
        cached.getParentFile().mkdirs();
        Files.copy(Paths.get("src/main/res/drawable/icon_down.png"), cached.toPath());
        view.loadUrl(app, "http://host/dir/a.png");
        assertNotNull(((BitmapDrawable) view.getDrawable()).getBitmap());
        assertFalse(taskStarted());
    }

    @Test
    public void pathOutsideTheFolderOrInvalidUrlStartsNothing() {
        // Each rejected input must log exactly one warning, so the two calls give a count of 2;
        // the .. segment would lead out of the folder.
        view.loadUrl(app, "http://host/../x.png");
        view.loadImage(app, "not a url", "/tmp/x.png");
        assertEquals(2, viewWarnings());
        assertFalse(taskStarted());
        assertNull(view.getDrawable());
    }

    /** Idles the main looper until a retry alarm is set, or the task has failed for good. */
    private ShadowAlarmManager.ScheduledAlarm awaitResult() throws InterruptedException {
        long warnings = viewWarnings();
        // Polls at most 500 times with 10 ms sleeps, about five seconds in all. It stops early
        // once an alarm is pending or the warning count has moved from its starting value.
        for (int i = 0; i < 500 && alarms.peekNextScheduledAlarm() == null && viewWarnings() == warnings; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // getNextScheduledAlarm also removes the alarm from the shadow, so the next call waits for
        // a fresh one. It returns null when the loop ended on a warning or timed out.
        return alarms.getNextScheduledAlarm();
    }

    @Test
    public void taskRetriesOnAlarmsThenTheFailureReachesTheView() throws Exception {
        try (LocalServer server = new LocalServer()) {
            String url = server.url("/img.png");
            String path = new File(app.getCacheDir(), "img.png").getPath();
            assertTrue(TaskManager.getInstance().startTask(app, view, url, path));
            // A second start for the same URL and path, made while the first task is pending, must
            // be refused.
            assertFalse(TaskManager.getInstance().startTask(app, view, url, path));
            // Four rounds: each waits for a retry alarm and checks that the view has not yet been
            // told of a failure. It then fires the alarm's PendingIntent and idles so that the
            // task runs again.
            for (int retry = 0; retry < 4; retry++) {
                ShadowAlarmManager.ScheduledAlarm alarm = awaitResult();
                assertNotNull(alarm);
                assertEquals(0, viewWarnings());
                alarm.operation.send();
                shadowOf(Looper.getMainLooper()).idle();
            }
            // After the fourth retry no alarm follows; the next failure produces the view's single
            // warning instead.
            assertNull(awaitResult());
            assertEquals(1, viewWarnings());
            assertTrue(server.requests.isEmpty());
            // The failed task leaves no file at the target path.
            assertFalse(new File(path).exists());

            // the next task gets retries of its own
            assertTrue(TaskManager.getInstance().startTask(app, view, server.url("/next.png"), path));
            // An alarm, with the warning count still at 1, shows that this task's first failure is
            // scheduled for a retry instead of being reported.
            assertNotNull(awaitResult());
            assertEquals(1, viewWarnings());
        }
    }
}
