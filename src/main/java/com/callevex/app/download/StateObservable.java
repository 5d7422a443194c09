package com.callevex.app.download;

import java.util.Observable;

/**
 * Sends TaskState snapshots to registered observers. setChanged must come first, or
 * notifyObservers does nothing.
 */
public class StateObservable extends Observable {
    public static final String TAG = StateObservable.class
            .getSimpleName().toString();

    public void notifyState(TaskState state) {
        setChanged();
        notifyObservers(state);
    }
}
