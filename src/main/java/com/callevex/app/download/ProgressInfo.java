/*
 * ProgressInfo is a snapshot of one progress update: task id, whole percent and byte counts.
 * DownloadTask builds it and hands it to progress observers as the notification argument.
 */
package com.callevex.app.download;

import java.util.Observable;

public class ProgressInfo extends Observable {

    public static final String TAG = ProgressInfo.class
            .getSimpleName().toString();
    private String taskId;
    private int percent;
    private long downloadedSize;
    private long totalSize;

    /**
     * The constructor is package-private, so only classes in this package create these snapshots.
     */
    ProgressInfo(String taskId, int percent, long downloadedSize,
            long totalSize) {
        this.taskId = taskId;
        this.percent = percent;
        this.downloadedSize = downloadedSize;
        this.totalSize = totalSize;
    }
}
