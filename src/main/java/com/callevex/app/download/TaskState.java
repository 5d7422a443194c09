/*
 * TaskState is a value object holding a task id, url, file path, numeric state, three extra
 * strings and the error text. DownloadTask.setState and setWaitState create it and send it to
 * state observers.
 */
package com.callevex.app.download;

public class TaskState {
    public static final String TAG = TaskState.class
            .getSimpleName().toString();

    private String taskId;
    private String url;
    private String filePath;
    private int state;
    private String extra1;
    private String extra2;
    private String extra3;

    private String errorMessage;

    /**
     * Fields are set only here and have no setters. Each snapshot therefore keeps the values as
     * they were when it was sent, even after the task moves on.
     */
    TaskState(String id, String url, String path, int state, String extra1,
            String extra2, String extra3, String message) {
        this.taskId = id;
        this.url = url;
        this.filePath = path;
        this.state = state;
        this.extra1 = extra1;
        this.extra2 = extra2;
        this.extra3 = extra3;
        this.errorMessage = message;
    }

    public String getTaskId() {
        return this.taskId;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public int getState() {
        return this.state;
    }

    public String getExtra1() {
        return this.extra1;
    }

    public String getExtra2() {
        return this.extra2;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public String getExtra3() {
        return this.extra3;
    }
}
