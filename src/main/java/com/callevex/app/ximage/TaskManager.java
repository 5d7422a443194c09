package com.callevex.app.ximage;

import android.content.Context;
import android.os.Build;

import com.callevex.app.util.AppHelper;
import com.callevex.app.util.AppLog;
import com.callevex.app.util.StringDecoder;

import java.util.HashMap;
import java.util.Observer;

public class TaskManager {
	/**
	 * a tag for Log.
	 */
	private static final String TAG = TaskManager.class.getSimpleName()
			.toString();

	private HashMap<String, DownloadTask> tasks = new HashMap<String, DownloadTask>();

	TaskManager() {
	}

	public static TaskManager getInstance() {
		return TaskManagerHolder.instance;
	}

	/**
	 * add task to the task queue.
	 * 
	 * @param context
	 *            Android context.
	 * @param observer
	 *            Observer.
	 * @param url
	 *            Image url.
	 * @param filePath
	 *            file path.
	 * @return true if a new task was started.
	 */
	synchronized public boolean startTask(Context context, Observer observer,
			String url, String filePath) {
		AppLog.info(TAG, StringDecoder.decode("") + tasks.size());
		DownloadTask task = tasks.get(url);
		boolean flag = false;
		if (task != null) {
			AppLog.debug(TAG, StringDecoder.decode("") + url
					+ StringDecoder.decode("") + filePath);
			task.addObserver(observer);
		} else {
			task = new DownloadTask(context, observer, url, filePath);
			tasks.put(url, task);
			if (Integer.valueOf(Build.VERSION.SDK).intValue() <= Build.VERSION_CODES.GINGERBREAD_MR1) {
				task.execute();
			} else {
				task.executeOnExecutor(AppHelper.executor);
			}
			flag = true;
		}
		return flag;
	}

	/**
	 * remove task from the task queue.
	 * 
	 * @param url
	 *            Image url.
	 */
	synchronized public void removeTask(String url) {
		if (url == null)
			return;
		tasks.remove(url);
	}

}
