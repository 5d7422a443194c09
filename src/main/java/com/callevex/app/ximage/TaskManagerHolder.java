package com.callevex.app.ximage;

class TaskManagerHolder {
	public static final TaskManager instance = new TaskManager();
}
