package com.callevex.app.util;

import android.database.Cursor;
import android.net.Uri;

import com.callevex.app.download.TaskColumns;
import com.callevex.app.model.AdInfo;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class AppHelper {
	public static final String TAG = AppHelper.class.getSimpleName();

	/**
	 * the executor image tasks run on.
	 */
	public static final Executor executor = Executors.newFixedThreadPool(3);

	/**
	 * @return true when the url downloads an app package.
	 */
	public static boolean needsCustomHeaders(String url) {
		// Only the path is checked, so any query is ignored and the match is case-sensitive:
		// "/a.apk?v=2" gives true, "/a.APK" gives false.
		String path = Uri.parse(url).getPath();
		return path != null && path.endsWith(".apk");
	}

	/**
	 * reads the task row's extra data, a JSON object, into an AdInfo.
	 */
	public static AdInfo toAdInfo(Cursor cursor) {
		String extra = cursor.getString(cursor.getColumnIndex(TaskColumns.COLUMN_EXTRA_DATA));
		try {
			return new AdInfo(new JSONObject(extra));
		} catch (JSONException e) {
			AppLog.error(TAG, e.toString());
			// Unparseable data gives an AdInfo whose getters return "" and 0.
			return new AdInfo(new JSONObject());
		}
	}
}
