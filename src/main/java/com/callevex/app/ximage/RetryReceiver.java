package com.callevex.app.ximage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RetryReceiver extends BroadcastReceiver {

	final DownloadTask task;

	RetryReceiver(DownloadTask task) {
		this.task = task;
	}

	public void onReceive(Context context, Intent intent) {
		context.unregisterReceiver(this);
		TaskManager.getInstance().startTask(task.context, task.observer,
				task.url, task.filePath);
	}

}
