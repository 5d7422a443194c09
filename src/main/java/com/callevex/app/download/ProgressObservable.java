/*
 * Sends ProgressInfo objects to registered observers. setChanged must come first, or
 * notifyObservers does nothing.
 */
package com.callevex.app.download;

import java.util.Observable;

public class ProgressObservable extends Observable {
    public static final String TAG = ProgressObservable.class
            .getSimpleName().toString();

    public void notifyProgress(ProgressInfo info) {
        setChanged();
        notifyObservers(info);
    }
}
