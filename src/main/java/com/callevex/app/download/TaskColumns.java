/*
 * Names the tasks table and its columns, which TaskStore uses both to create the table and to read
 * and update rows; task_id is the primary key every update matches on.
 */
package com.callevex.app.download;

/**
 * Columns of the download task table.
 */
public class TaskColumns {
    public static final String TABLE_NAME = "tasks";
    public static final String COLUMN_KEY = "task_id";
    public static final String COLUMN_URL = "url";
    public static final String COLUMN_FILE_PATH = "file_path";
    public static final String COLUMN_TOTAL = "total_size";
    public static final String COLUMN_DOWNLOADED = "downloaded_size";
    /**
     * Holds a whole percent, while total_size and downloaded_size hold the raw counts it is
     * derived from.
     */
    public static final String COLUMN_PERCENT = "progress";
    public static final String COLUMN_STATE = "state";
    public static final String COLUMN_END_TIME = "end_time";
    public static final String COLUMN_EXTRA_DATA = "extra_data";
}
