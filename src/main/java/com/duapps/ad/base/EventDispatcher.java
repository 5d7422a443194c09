/*
 * A process-wide singleton whose single worker thread runs submitted tasks one at a time, in the
 * order execute received them.
 */
package com.duapps.ad.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks on a background executor.
 */
public final class EventDispatcher {
    private static final EventDispatcher INSTANCE = new EventDispatcher();
    /**
     * With one thread, a slow task delays every task queued after it.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private EventDispatcher() {
    }

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
