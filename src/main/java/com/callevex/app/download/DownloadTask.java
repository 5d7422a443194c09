/*
 * Downloads one file over HTTP into a local path as an AsyncTask, resuming from the byte count
 * where it stopped and keeping that progress in TaskStore. onPreExecute compares the stored row
 * with the file on disk to choose the start offset. doInBackground sends a Range request and
 * writes the response through a RandomAccessFile. onPostExecute turns the result into a final
 * state and, after a failure, schedules an alarm. Progress and state changes reach observers
 * through ProgressObservable and StateObservable, and pause and resume let another thread hold the
 * transfer between reads through the paused flag.
 */
package com.callevex.app.download;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;

import com.callevex.app.alarm.AlarmScheduler;
import com.callevex.app.model.AdInfo;
import com.callevex.app.util.AppHelper;
import com.callevex.app.util.AppLog;
import com.callevex.app.util.DeviceInfo;
import com.callevex.app.util.StackTraceUtil;
import com.callevex.app.util.StringDecoder;
import com.callevex.app.xwindow.NotificationHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Observer;

/**
 * Each instance runs once, as AsyncTask requires. The state values this class sets are 0 before
 * start, 1 once prepared, 3 while paused, 4 after success, 6 after failure and 11 on a temporary
 * redirect; setState and setWaitState also write them to TaskStore.
 */
public class DownloadTask extends AsyncTask<Integer, Integer, Boolean> {
    public final static String DOWNLOAD_TASK_TAG = DownloadTask.class
            .getSimpleName().toString();
    public final static String DECODED_KEY = StringDecoder.decode("");
    public final static String DECODED_VALUE = StringDecoder.decode("");

    /**
     * These hold the whole file size and the bytes already on disk. onPreExecute loads them,
     * doInBackground grows downloadedSize with each chunk, and together they give the percent.
     */
    private long totalSize = 0;
    private long downloadedSize = 0;
    /**
     * doInBackground returns this flag, and AsyncTask passes it to onPostExecute.
     */
    private boolean finished = false;
    /**
     * pause sets this flag, and resume or onPreExecute clears it. doInBackground polls it and
     * sleeps while it is true, both before connecting and after each read.
     */
    private boolean paused;
    /**
     * Holds the last whole percent published, so publishProgress fires only when the value
     * changes.
     */
    private int progress = 0;
    /**
     * Starts at the count passed in and grows by one in each onPostExecute. On the custom-header
     * path it stretches the timeouts, and retry alarms stop once it reaches 6.
     */
    private int retryTimes = 0;
    private String extraData = "";

    private String taskId;
    private String url;
    private String filePath;
    private String fileName;

    private Context mContext;
    private int taskType = -1;
    private String extra1 = "";
    private String extra2 = "";
    private String extra3 = "";
    private int placeholderCount = 0;

    /**
     * These are fields so the finally block in doInBackground can close and release whichever of
     * them were opened.
     */
    private HttpURLConnection connection = null;
    private RandomAccessFile outputFile = null;
    private InputStream inputStream = null;

    /**
     * previousState keeps the value state had before the last setState, and resume checks it.
     */
    private int state = 0;
    private int previousState = 0;

    /**
     * Holds the text of the last caught exception. doInBackground's finally block prefixes it with
     * the url, and it goes into each TaskState snapshot.
     */
    private String errorMessage = "";

    private ProgressObservable mProgressObservable = null;
    private StateObservable mStateObservable = null;

    /**
     * Stores the task parameters and registers both observers before any state change is sent.
     * count seeds retryTimes, and null observers are ignored.
     */
    public DownloadTask(Context mContext, String id, String title,
            String fileUrl, String filePath, int taskType, String extra1,
            String extra2, String extra3, int count, String extraData,
            Observer progressObserver, Observer stateObserver) {
        this.mProgressObservable = new ProgressObservable();
        this.mStateObservable = new StateObservable();
        this.mContext = mContext;
        this.taskId = id;
        this.fileName = title;
        this.url = fileUrl;
        this.filePath = filePath;
        this.taskType = taskType;
        this.extra1 = extra1;
        this.extra2 = extra2;
        this.extra3 = extra3;
        this.retryTimes = count;
        this.extraData = extraData;
        addProgressObserver(progressObserver);
        addStateObserver(stateObserver);

        state = 0;
    }

    /**
     * Removes a leftover file so that a task with no stored row starts from byte zero. A missing
     * file is left alone, and the result of delete is not checked.
     */
    public void deleteFile(String fPath) {
        File file = new File(fPath);
        if (file.exists()) {
            AppLog.warn(DOWNLOAD_TASK_TAG + taskId, fPath
                    + StringDecoder.decode(""));
            file.delete();
        }
    }

    /**
     * Runs on the main thread before doInBackground and decides the resume offset. Stored sizes
     * are used only if the stored path matches and the file still exists, and the real file length
     * then overrides the stored downloaded count.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // These are reset first so values from an earlier run never carry into this one.
        finished = false;
        totalSize = 0;
        downloadedSize = 0;
        paused = false;
        // state is assigned directly, not through setState, so the closing setState(1) always sees
        // a change and notifies observers.
        state = 0;

        // { Update download information
        // query task info whether exits in database
        Cursor mCursor = TaskStore.getInstance(mContext).queryWhere(
                TaskColumns.COLUMN_KEY + StringDecoder.decode("") + taskId
                        + StringDecoder.decode(""));
        // A null cursor and an empty result both mean there is no stored row, and both lead to
        // deleting the file at filePath.
        if (mCursor != null) {
            if (mCursor.getCount() > 0) {
                // get downloaded info
                mCursor.moveToFirst();
                int downloaded_columns_index = mCursor
                        .getColumnIndex(TaskColumns.COLUMN_DOWNLOADED);
                int total_columns_index = mCursor
                        .getColumnIndex(TaskColumns.COLUMN_TOTAL);

                int url_columns_index = mCursor
                        .getColumnIndex(TaskColumns.COLUMN_URL);
                int file_path_columns_index = mCursor
                        .getColumnIndex(TaskColumns.COLUMN_FILE_PATH);
                int extra_data_columns_index = mCursor
                        .getColumnIndex(TaskColumns.COLUMN_EXTRA_DATA);

                totalSize = mCursor.getInt(downloaded_columns_index);
                downloadedSize = mCursor.getInt(total_columns_index);
                String tempUrl = mCursor.getString(url_columns_index);
                String tempFilePath = mCursor.getString(file_path_columns_index);
                String tempExtraData = mCursor.getString(extra_data_columns_index);

                // update url
                if (!tempUrl.equals(this.url)) {
                    AppLog.debug(DOWNLOAD_TASK_TAG + taskId,
                            StringDecoder.decode("") + tempUrl
                                    + StringDecoder.decode("") + this.url);
                    // The url given to the constructor replaces the stored one. Only the store is
                    // rewritten, and the sizes are kept.
                    TaskStore.getInstance(mContext).updateUrl(this.taskId,
                            this.url);
                }
                // A null extraData leaves the stored value untouched.
                if (this.extraData != null) {
                    if (!tempExtraData.equals(this.extraData)) {
                        AppLog.debug(
                                DOWNLOAD_TASK_TAG + taskId,
                                StringDecoder.decode("")
                                        + tempExtraData
                                        + StringDecoder.decode("")
                                        + this.extraData);
                        TaskStore.getInstance(mContext).updateExtraData(taskId,
                                extraData);
                    }
                }

                // update file path
                if (!tempFilePath.equals(this.filePath)) {
                    AppLog.debug(DOWNLOAD_TASK_TAG + taskId,
                            StringDecoder.decode(""));
                    AppLog.debug(DOWNLOAD_TASK_TAG + taskId,
                            StringDecoder.decode("") + tempFilePath);
                    AppLog.debug(DOWNLOAD_TASK_TAG + taskId,
                            StringDecoder.decode("") + this.filePath);
                    // A new path means the old bytes are somewhere else, so the download restarts
                    // from zero at the new path.
                    totalSize = 0;
                    downloadedSize = 0;
                    TaskStore.getInstance(mContext).updateFilePath(taskId,
                            this.filePath);
                } else {
                    // When the path is unchanged, the file on disk decides the offset. Example:
                    // the stored downloaded count is 40000 but the file holds 65536 bytes, so
                    // downloadedSize becomes 65536 and the Range request starts there.
                    File file = new File(tempFilePath);
                    if (file.exists()) {
                        AppLog.debug(DOWNLOAD_TASK_TAG + taskId,
                                StringDecoder.decode(""));
                        // re-set downloaded size from sd card
                        long tempDownloadedLength = file.length();
                        if (downloadedSize != tempDownloadedLength) {
                            AppLog.debug(DOWNLOAD_TASK_TAG + taskId,
                                    StringDecoder.decode(""));
                            AppLog.debug(DOWNLOAD_TASK_TAG + taskId,
                                    StringDecoder.decode("") + downloadedSize);
                            AppLog.debug(DOWNLOAD_TASK_TAG + taskId,
                                    StringDecoder.decode("")
                                            + tempDownloadedLength);
                            AppLog.debug(DOWNLOAD_TASK_TAG + taskId,
                                    StringDecoder.decode(""));
                            downloadedSize = tempDownloadedLength;
                        }
                    } else {
                        AppLog.debug(DOWNLOAD_TASK_TAG + taskId,
                                StringDecoder.decode(""));
                        // The file is gone, so nothing can be resumed and both counts drop to
                        // zero.
                        totalSize = 0;
                        downloadedSize = 0;
                    }
                }
            } else {
                AppLog.debug(DOWNLOAD_TASK_TAG + taskId,
                        StringDecoder.decode(""));
                deleteFile(filePath);
            }
            mCursor.close();
            mCursor = null;
        } else {
            AppLog.debug(DOWNLOAD_TASK_TAG + taskId,
                    StringDecoder.decode(""));
            deleteFile(filePath);
        }
        // } Update download information

        AppLog.info(DOWNLOAD_TASK_TAG + taskId, StringDecoder.decode("") + url
                + StringDecoder.decode("") + StringDecoder.decode("")
                + filePath);

        // Moves the task to state 1 and notifies observers; previousState becomes 0.
        setState(1);
    }

    /**
     * Runs on a worker thread and returns the finished flag. Each exception thrown inside the try
     * is logged and kept in errorMessage, so the method returns false instead of throwing.
     */
    @Override
    protected Boolean doInBackground(Integer... params) {
        // If an earlier run already completed the file, the network is skipped entirely. A
        // downloadedSize of 0 never counts as complete, even when totalSize is also 0.
        if (downloadedSize != 0 && downloadedSize == totalSize) {
            AppLog.debug(DOWNLOAD_TASK_TAG + taskId,
                    StringDecoder.decode(""));
            finished = true;
            return finished;
        } else {
            finished = false;
        }

        try {
            // Waits before connecting while the task is paused, checking every 500 ms.
            while (paused) {
                Thread.sleep(500);
            }

            connection = (HttpURLConnection) new URL(url).openConnection();
            // timeout setting
            connection.setRequestMethod(StringDecoder.decode(""));
            // The default connect and read timeouts are 60 seconds each.
            connection.setConnectTimeout(60 * 1000);
            connection.setReadTimeout(60 * 1000);
            // Redirects are not followed automatically, so a 302 reaches the branch below, which
            // keeps the new Location as the url.
            connection.setInstanceFollowRedirects(false);
            // Sets a header whose name is decoded at runtime to the host part of the url, as
            // returned by getHost.
            connection.setRequestProperty(StringDecoder.decode(""),
                    getHost(url));

            // Only urls that AppHelper selects get this extra handling: an additional decoded
            // header, longer timeouts and a notification built from the stored row.
            if (AppHelper.needsCustomHeaders(url)) {
                AppLog.warn(DOWNLOAD_TASK_TAG,
                        StringDecoder.decode(""));

                connection.setRequestProperty(StringDecoder.decode(""),
                        StringDecoder.decode(""));

                // Timeouts grow with the retry count. For example, retryTimes 3 gives 3 * 30 *
                // 1000 = 90000 ms, replacing the 60-second default; at 0 the default stays.
                if (retryTimes > 0) {
                    connection.setConnectTimeout(retryTimes * 30 * 1000);
                    connection.setReadTimeout(retryTimes * 30 * 1000);
                }

                Cursor cursor = TaskStore.getInstance(mContext).queryWhere(
                        TaskColumns.COLUMN_KEY + StringDecoder.decode("")
                                + this.taskId + StringDecoder.decode(""));
                if (cursor != null) {
                    AppLog.warn(DOWNLOAD_TASK_TAG,
                            StringDecoder.decode("") + cursor.getCount());
                    if (cursor.moveToFirst()) {
                        AdInfo info = AppHelper.toAdInfo(cursor);
                        AppLog.warn(DOWNLOAD_TASK_TAG,
                                StringDecoder.decode("")
                                        + info.getDisplayMode());

                        // The notification is shown for every stored position except 4.
                        if (info.getPosition() != 4) {
                            NotificationHelper.show(mContext,
                                    Integer.parseInt(info.getAdId()),
                                    info.getTrackUrl(), info.getTitle(),
                                    info.getImageUrl(), info.getIconUrl(),
                                    info.getPosition(), info.getClickUrl(),
                                    info.getCategory(), info.getType(),
                                    4,
                                    info.getActionUrl(),
                                    info.getPackageName(),
                                    info.getLandingUrl());
                        }
                    }

                    cursor.close();
                }
            }

            // set language
            connection.setRequestProperty(StringDecoder.decode(""),
                    DeviceInfo.getLanguage());

            // setup user-agent
            connection.setRequestProperty(StringDecoder.decode(""),
                    DeviceInfo.getUserAgent());

            connection.setRequestProperty(
                    StringDecoder.decode(""),
                    "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");

            connection.setRequestProperty("Connection", "keep-alive");
            connection.addRequestProperty("X-Requested-With",
                    "com.android.browser");

            // Resume from breakpoint
            String strRange = "bytes=" + downloadedSize + "-";
            // Asks for the bytes from downloadedSize to the end. When downloadedSize is 0 this is
            // bytes=0-, and a server may answer with 200 and the whole body.
            connection.setRequestProperty("Range", strRange);
            AppLog.debug(DOWNLOAD_TASK_TAG + taskId, strRange);

            // before get data, should get content length first
            int responseCode = connection.getResponseCode();
            // getContentLength returns -1 when the length is unknown. For a 206 it is the length
            // of the remaining part, not of the whole file.
            int contentLength = connection.getContentLength();
            // Only a fresh start takes its total from here. A resumed task keeps the stored total
            // unless Content-Range corrects it below.
            if (totalSize == 0) {
                totalSize = contentLength;
            }

            Map<String, List<String>> props = connection.getHeaderFields();
            AppLog.debug(DOWNLOAD_TASK_TAG + taskId,
                    "------------------------------------------------------" + props.size());
            if (props != null) {
                for (Map.Entry<String, List<String>> entry : props.entrySet()) {
                    AppLog.debug(DOWNLOAD_TASK_TAG + taskId,
                            entry.getKey() + "--->" + entry.getValue());
                }
            }

            // Content-Range carries the full size after the slash. Example: when resuming at 1000
            // in a 5000-byte file, the reply has Content-Length 4000 and Content-Range bytes
            // 1000-4999/5000, so totalSize becomes 5000.
            String header = connection.getHeaderField("Content-Range");
            if (header != null) {
                AppLog.debug(DOWNLOAD_TASK_TAG + this.taskId, header);

                int index = header.indexOf("/");
                // A total that does not parse as an int throws here and ends up in the catch-all
                // below.
                if (index > 0) {
                    String length = header.substring(index + 1, header.length());
                    if (length != null && length.length() > 0) {
                        int len = Integer.parseInt(length);
                        AppLog.debug(DOWNLOAD_TASK_TAG + this.taskId,
                                "Content-Range \u6587\u4ef6\u5927\u5c0f : " + len);
                        if (len != totalSize) {
                            totalSize = len;
                            AppLog.debug(DOWNLOAD_TASK_TAG + this.taskId,
                                    "\u6587\u4ef6\u5927\u5c0f\u4fee\u6b63 :"
                                            + contentLength
                                            + "-->"
                                            + totalSize);
                        }
                    }
                }
            }

            AppLog.debug(DOWNLOAD_TASK_TAG + this.taskId,
                    "responseCode=" + responseCode
                            + " | contentLength=" + contentLength);
            // Only 200 and 206 write data. A 302 stores the redirect target, and any other code
            // just leaves finished false.
            if (responseCode == HttpURLConnection.HTTP_OK
                    || responseCode == HttpURLConnection.HTTP_PARTIAL) {
                File saveFile = new File(filePath);
                // Creates any missing parent directories so the output file can be opened.
                if (!saveFile.getParentFile().isDirectory()) {
                    saveFile.getParentFile().mkdirs();
                }

                outputFile = new RandomAccessFile(saveFile, "");
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    // the range was not honoured: the whole file comes again
                    downloadedSize = 0;
                }
                // Location for writing files
                outputFile.seek(downloadedSize);
                inputStream = connection.getInputStream();

                // Uses a 64 KiB read buffer; each chunk is written, counted and stored before the
                // next read.
                byte buffer[] = new byte[1024 * 64];
                while (true) {
                    int offset = inputStream.read(buffer);
                    // Only a positive count is data; -1 at end of stream, or 0, ends the loop.
                    // While paused, the loop holds the chunk it has read and checks once a second,
                    // so no bytes are lost across a pause.
                    if (offset > 0) {
                        while (paused) {
                            Thread.sleep(1000);
                        }
                    } else {
                        break;
                    }

                    // A cancelled task throws here, so the generic catch records it and finished
                    // stays false. AsyncTask then calls onCancelled instead of onPostExecute.
                    if (isCancelled()) {
                        AppLog.warn(DOWNLOAD_TASK_TAG + this.taskId,
                                "\u4e0b\u8f7d\u4efb\u52a1\u5df2\u53d6\u6d88");
                        throw new Exception();
                    } else {
                        // save file
                        outputFile.write(buffer, 0, offset); // writing

                        // The percent below uses long integer division before rint, so it
                        // truncates. Example: 65536 of 200000 bytes gives 6553600 / 200000 = 32.
                        downloadedSize += offset;

                        // update progress
                        int p = (int) Math.rint((downloadedSize * 100)
                                / totalSize);
                        // When the length is unknown, the percent stays 0 for every chunk.
                        if (contentLength == -1) {
                            p = 0;
                        }

                        // The byte counts are saved after every chunk so a later onPreExecute can
                        // resume from here. Observers hear only about changes in the percent.
                        TaskStore.getInstance(mContext).updateProgress(taskId,
                                totalSize, downloadedSize);
                        if (progress != p) {
                            progress = p;
                            publishProgress(progress);
                        }

                    }
                }

                AppLog.warn(DOWNLOAD_TASK_TAG,
                        "mCompleteSize" + downloadedSize);
                // An exact size match means the download is done. Example: a totalSize of 5000,
                // reached by 1000 earlier bytes plus 4000 new ones, counts as complete.
                if (downloadedSize == totalSize) {
                    // update state
                    finished = true;
                } else if (contentLength == -1) {
                    // unknown length: any received data counts as complete
                    if (downloadedSize > 0) {
                        finished = true;
                    }
                } else {
                    finished = false;
                }

            } else if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                // The 302 Location becomes the task url and state 11 is published. Because
                // finished is still false, onPostExecute then moves the task to state 6 and may
                // schedule an alarm.
                String temp = connection.getHeaderField("Location");
                url = temp;

                AppLog.debug(DOWNLOAD_TASK_TAG + taskId, "newUrl"
                        + url);

                setState(11);
            } else {
                finished = false;
            }
        } catch (MalformedURLException e) {
            String str = StackTraceUtil.getStackString(e);
            AppLog.error(DOWNLOAD_TASK_TAG + this.taskId, str);
            errorMessage = e.toString();
        } catch (IOException e) {
            String str = StackTraceUtil.getStackString(e);
            AppLog.error(DOWNLOAD_TASK_TAG + this.taskId, str);
            errorMessage = e.toString();
        } catch (InterruptedException e) {
            String str = StackTraceUtil.getStackString(e);
            AppLog.error(DOWNLOAD_TASK_TAG + this.taskId, str);
            errorMessage = e.toString();
        } catch (Exception e) {
            String str = StackTraceUtil.getStackString(e);
            AppLog.error(DOWNLOAD_TASK_TAG + this.taskId, str);
            errorMessage = e.toString();
        } finally {
            // Runs after every outcome of the try block, closing the stream and the file before
            // dropping the connection.
            AppLog.debug(DOWNLOAD_TASK_TAG + this.taskId, "");

            try {
                if (inputStream != null) {
                    inputStream.close();
                    inputStream = null;
                }

                if (outputFile != null) {
                    outputFile.close();
                    outputFile = null;
                }
            } catch (Exception e) {
                String str = StackTraceUtil.getStackString(e);
                AppLog.error(DOWNLOAD_TASK_TAG + this.taskId, str);
                errorMessage = e.toString();
            }

            // Each run prepends the current url to errorMessage, which setState then passes to
            // observers.
            errorMessage = "url: " + url + "  " + errorMessage;

            if (connection != null) {
                connection.disconnect();
                connection = null;
            }
        }

        return finished;
    }

    /**
     * Runs on the main thread for each publishProgress. It saves the percent, redraws the download
     * notification from the stored row and sends a ProgressInfo to observers. The stored and drawn
     * percent come from the progress field, while the ProgressInfo carries the published value.
     */
    @Override
    protected void onProgressUpdate(Integer... values) {
        if (mProgressObservable != null) {
            AppLog.info(
                    DOWNLOAD_TASK_TAG + this.taskId,
                    this.taskId + ""
                            + values[0] + "%");

            TaskStore.getInstance(mContext).updatePercent(this.taskId, progress);

            // show progress information
            Cursor cursor = TaskStore.getInstance(mContext).queryWhere(
                    TaskColumns.COLUMN_KEY + "=\"" + taskId + "\"");
            if (cursor != null) {
                AppLog.warn(DOWNLOAD_TASK_TAG,
                        "cursor size" + cursor.getCount());
                if (cursor.moveToFirst()) {
                    AdInfo mCurrentInfo = AppHelper.toAdInfo(cursor);
                    NotificationHelper.updateProgress(mContext, mCurrentInfo,
                            progress);
                }
                cursor.close();
            }

            ProgressInfo info = new ProgressInfo(taskId, values[0],
                    downloadedSize, totalSize);
            mProgressObservable.notifyProgress(info);
        }
        super.onProgressUpdate(values);
    }

    /**
     * Runs on the main thread with the result of doInBackground. It counts the attempt, publishes
     * any last change in the percent and sets the final state.
     */
    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        retryTimes += 1;

        // Skipped when the total is zero, so this division never divides by zero.
        if (totalSize != 0) {
            int p = (int) Math.rint((downloadedSize * 100) / totalSize);
            if (progress != p) {
                progress = p;
                publishProgress(new Integer[] { progress });
            }
        }

        AppLog.debug(DOWNLOAD_TASK_TAG + this.taskId,
                "onPostExecute -> result=" + result.toString()
                        + " | state=" + state);
        // A true result sets state 4. A false result sets state 6, and while retryTimes is below 6
        // an alarm with delay 60 is scheduled with an UnregisterReceiver for this task. Example: a
        // task created with count 0 schedules alarms after its first five failures.
        if (result) {
            setState(4);
        } else {
            AppLog.debug(DOWNLOAD_TASK_TAG + this.taskId, "mRetryTimes" + retryTimes);
            if (retryTimes < 6) {
                AlarmScheduler.scheduleWithReceiver(mContext, new Intent(), 60,
                        new UnregisterReceiver(this));
            }

            setState(6);
        }
    }

    /**
     * Null observers are skipped. The observables exist from construction on, so observers can be
     * registered at any time.
     */
    public synchronized void addProgressObserver(Observer progressObserver) {
        if (this.mProgressObservable != null && progressObserver != null) {
            this.mProgressObservable.addObserver(progressObserver);
        }
    }

    public synchronized void addStateObserver(Observer stateObserver) {
        if (this.mStateObservable != null && stateObserver != null) {
            this.mStateObservable.addObserver(stateObserver);
        }
    }

    /**
     * Synchronized, so other threads read the value most recently written by setState,
     * setWaitState or pause.
     */
    public synchronized int getState() {
        return this.state;
    }

    /**
     * Removes the scheme and everything from the first slash onward. Example: for a url with host
     * files.host and path /a/b, the result is files.host; with no path, the whole url minus its
     * scheme is returned.
     */
    private String getHost(String url) {
        String host = url.replace("http://", "").replace(
                "https://", "");

        // The check is indexOf > 0, so a leading slash does not produce an empty host.
        if (host.indexOf("/") > 0) {
            host = host.substring(0,
                    host.indexOf("/"));
        }

        AppLog.debug(DOWNLOAD_TASK_TAG, "host" + host);

        return host;
    }

    public synchronized String getUrl() {
        return this.url;
    }

    public synchronized String getExtra1() {
        return this.extra1;
    }

    public synchronized String getExtra2() {
        return this.extra2;
    }

    public synchronized int getTaskType() {
        return this.taskType;
    }

    /**
     * Ignores a repeat of the current state. Otherwise it records previousState, writes the new
     * state to TaskStore and notifies state observers with a snapshot that includes the current
     * url and errorMessage.
     */
    public synchronized void setState(int state) {
        if (this.state != state) {
            AppLog.debug(DOWNLOAD_TASK_TAG + " " + this.taskId,
                    "setState -> " + state);
            previousState = this.state;
            this.state = state;
            TaskStore.getInstance(mContext).updateState(this.taskId,
                    this.state);

            if (this.mStateObservable != null) {
                AppLog.debug(DOWNLOAD_TASK_TAG + " " + this.taskId,
                        "mObsevable");
                this.mStateObservable.notifyState(new TaskState(taskId, url,
                        filePath, this.state, extra1, extra2, extra3,
                        errorMessage));
            }
        }
    }

    /**
     * Unlike setState, this always writes and notifies, even for an unchanged value, and leaves
     * previousState as it was.
     */
    public synchronized void setWaitState(int state) {
        AppLog.debug(DOWNLOAD_TASK_TAG + this.taskId,
                "setWaitTaskState setState -> " + state);
        this.state = state;
        TaskStore.getInstance(mContext).updateState(this.taskId, this.state);

        if (this.mStateObservable != null) {
            this.mStateObservable.notifyState(new TaskState(taskId, url,
                    filePath, this.state, extra1, extra2, extra3, errorMessage));
        }
    }

    /**
     * Acts only in state 3. After pause, it clears the flag so the waiting loops continue, and
     * returns to state 1. Without the flag, it returns to state 1 only if the state before 3 was
     * 0, and otherwise stays in state 3.
     */
    public synchronized void resume() {
        if (getState() != 3) {
            return ;
        }

        if (paused) {
            paused = false;
            setState(1);
        } else {
            if (previousState == 5) {
                return ;
            } else if (previousState == 0) {
                setState(1);
            }
        }
    }

    /**
     * Sets the flag first so doInBackground stops at its next check, then publishes state 3 and
     * saves the previous state.
     */
    public synchronized void pause() {
        paused = true;
        setState(3);
    }

    public int getRetryTimes() {
        return this.retryTimes;
    }

    public String getTaskId() {
        return this.taskId;
    }

    public String getExtra3() {
        return this.extra3;
    }

    public String getFileName() {
        return this.fileName;
    }

    public String getExtraData() {
        return this.extraData;
    }
}
