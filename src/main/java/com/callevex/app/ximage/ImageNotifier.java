package com.callevex.app.ximage;

import java.util.Observable;

/**
 * State Notifier.
 * 
 */
public class ImageNotifier extends Observable {

	/**
	 * a tag for log.
	 */
	public static final String TAG = ImageNotifier.class.getSimpleName()
			.toString();

	/**
	 * notify state.
	 * 
	 * @param flag
	 *            state.
	 */
	public void notifyFlag(boolean flag) {
		setChanged();
		notifyObservers(flag);
	}

	public void notifyState(LoadResult result) {
		setChanged();
		notifyObservers(result);
	}

}
