package com.callevex.app.ximage;

import android.graphics.Bitmap;

/**
 * Load Result.
 * 
 */
public class LoadResult {

	/**
	 * a tag for log.
	 */
	public static final String TAG = LoadResult.class.getSimpleName()
			.toString();

	private boolean success;

	private int state = 1;

	private Bitmap bitmap = null;

	/**
	 * constructor.
	 * 
	 * @param success
	 *            load result.
	 */
	public LoadResult(boolean success) {
		this.success = success;
	}

	/**
	 * constructor.
	 * 
	 * @param success
	 *            load result.
	 * @param state
	 *            load status.
	 */
	public LoadResult(boolean success, int state) {
		this.success = success;
		this.state = state;
	}

	/**
	 * constructor.
	 * 
	 * @param success
	 *            load result.
	 * @param state
	 *            load status.
	 * @param bitmap
	 *            Image result.
	 */
	public LoadResult(boolean success, int state, Bitmap bitmap) {
		this.success = success;
		this.state = state;
		this.bitmap = bitmap;
	}

	/**
	 * get success.
	 * 
	 * @return success.
	 */
	public boolean getSuccess() {
		return success;
	}

	/**
	 * get sate.
	 * 
	 * @return state.
	 */
	public int getState() {
		return state;
	}

	/**
	 * get image bitmap.
	 *
	 * @return image bitmap
	 */
	public Bitmap getBitmap() {
		return bitmap;
	}

}
