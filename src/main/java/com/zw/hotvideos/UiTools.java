/*
 * Starts the system installer for the package file at a path. The caller's flags are added to
 * FLAG_ACTIVITY_NEW_TASK, which lets a non-activity context start the activity.
 */
package com.zw.hotvideos;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class UiTools {

	/**
	 * 启动安装
	 */
	public static void update(Context context, String apkPath, int flags) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)),
				"application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | flags);
		context.startActivity(intent);
	}
}
