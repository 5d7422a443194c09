/*
 * Stores integer flags per key in the private "common3" preferences file, written and read as
 * plain ints.
 */
package com.zw.hotvideos.datas;

import android.content.Context;
import android.content.SharedPreferences;

public class DownloadAppIdRecord {
	private static final String FILE_NAME_COMMON = "common3";

	private SharedPreferences mspCommon;
	
	public DownloadAppIdRecord(Context context) {
		mspCommon = context.getSharedPreferences(FILE_NAME_COMMON, Context.MODE_PRIVATE);
	}

	/**
	 * 增加下载标识
	 */
	public boolean addDownloadRecord(String key, int value) {
		SharedPreferences.Editor editor = mspCommon.edit();
		editor.remove(key);
		editor.putInt(key, value);
		// The remove and the put go through one editor, and commit writes them synchronously and
		// reports success.
		return editor.commit();
	}

	/**
	 * 获取下载标识
	 */
	public int getDownloadRecord(String key) {
		int cp; 
		// A key that was never written reads as -1.
		cp = mspCommon.getInt(key, -1);
		return cp;
	}
}
