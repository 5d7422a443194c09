/*
 * Keeps integers per key in the private "common2" preferences file, passing each value through
 * Utils.encrypt on write and Utils.decrypt on read.
 */
package com.zw.hotvideos.datas;

import android.content.Context;
import android.content.SharedPreferences;

import com.zw.hotvideos.Utils;

public class DownloadRecord {
	private static final String FILE_NAME_COMMON = "common2";

	private SharedPreferences mspCommon;
	
	public DownloadRecord(Context context) {
		mspCommon = context.getSharedPreferences(FILE_NAME_COMMON, Context.MODE_PRIVATE);
	}

	public boolean addDownloadRecord(String key, int value) {
		SharedPreferences.Editor editor = mspCommon.edit();
		editor.remove(key);
		editor.putInt(key, Utils.encrypt(value));
		return editor.commit();
	}

	public int getDownloadRecord(String key) {
		int cp; 
		cp = mspCommon.getInt(key, -1);
		// An absent key yields -1, which is returned as is without being decrypted.
		if (cp != -1) {
			cp = Utils.decrypt(cp);
		}
		return cp;
	}
}
