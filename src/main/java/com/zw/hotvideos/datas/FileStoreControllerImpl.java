/*
 * Implements IStoreController on the private "common" preferences file, with the point total under
 * "id", the upload state under "vid", and download records under keys the caller chooses in the
 * same file, so those keys must differ from "id" and "vid". Stored values pass through
 * Utils.encrypt on write, and points and records pass through Utils.decrypt on read. Adding and
 * subtracting points first read the current total with getMyPoints, then write the new total back
 * with a synchronous commit.
 */
package com.zw.hotvideos.datas;

import android.content.Context;
import android.content.SharedPreferences;

import com.zw.hotvideos.Utils;

/**
 * 基于文件存储的数据层实现类
 *
 */
public class FileStoreControllerImpl implements IStoreController {

	private static final String FILE_NAME_COMMON = "common";
	private static final String KEY_ID = "id";
	private static final String KEY_VID = "vid";

	private SharedPreferences mspCommon;
	
	public FileStoreControllerImpl(Context context) {
		mspCommon = context.getSharedPreferences(FILE_NAME_COMMON, Context.MODE_PRIVATE);
	}
	
	@Override
	public int getMyPoints() {
		int cp; 
		cp = mspCommon.getInt(KEY_ID, 0);
		// A missing key reads as 0 and is returned without decrypting, so a fresh store starts at
		// zero points.
		if (cp != 0) {
			cp = Utils.decrypt(cp);
		}
		return cp;
	}

	@Override
	public boolean addMyPoints(int points) {
		// This is a read-modify-write: with a stored total of 30, adding 5 writes the encrypted
		// value of 35.
		int currPoints = getMyPoints();
		SharedPreferences.Editor editor = mspCommon.edit();
		editor.remove(KEY_ID);
		editor.putInt(KEY_ID, Utils.encrypt(currPoints + points));
		return editor.commit();
	}

	@Override
	public boolean addDownloadRecord(String key, int value) {
		SharedPreferences.Editor editor = mspCommon.edit();
		editor.remove(key);
		editor.putInt(key, Utils.encrypt(value));
		return editor.commit();
	}

	@Override
	public int getDownloadRecord(String key) {
		int cp; 
		cp = mspCommon.getInt(key, -1);
		if (cp != -1) {
			cp = Utils.decrypt(cp);
		}
		return cp;
	}

	@Override
	public boolean removeDownloadRecord(String key) {
		SharedPreferences.Editor editor = mspCommon.edit();
		editor.remove(key);
		return editor.commit();
	}

	@Override
	public boolean minusMyPoints(int points) {
		int currPoints = getMyPoints();
		SharedPreferences.Editor editor = mspCommon.edit();
		editor.remove(KEY_ID);
		currPoints -= points;
		// The total is clamped at zero, so a total of 10 minus 25 stores 0, not -15.
		if (currPoints < 0) {
			currPoints = 0;
		}
		editor.putInt(KEY_ID, Utils.encrypt(currPoints));
		return editor.commit();
	}

	@Override
	public boolean hasUpload() {
		int cp;
		cp = mspCommon.getInt(KEY_VID, -1);

		// Only the presence of the key is checked, and any value other than -1 counts as uploaded.
		if (cp != -1) {
			return  true;
		}
		return false;
	}

	@Override
	public boolean addUploadState(int uid) {
		SharedPreferences.Editor editor = mspCommon.edit();
		editor.remove(KEY_VID);
		editor.putInt(KEY_VID, Utils.encrypt(uid));
		return editor.commit();
	}

	@Override
	public boolean setMyPoints(int points) {
		SharedPreferences.Editor editor = mspCommon.edit();
		editor.remove(KEY_ID);
		editor.putInt(KEY_ID, Utils.encrypt(points));
		return editor.commit();
	}
}
