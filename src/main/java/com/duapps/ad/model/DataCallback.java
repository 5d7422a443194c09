/*
 * Callback stored by a DataExecutor, receiving that executor when its data is ready.
 */
package com.duapps.ad.model;

public interface DataCallback {
    void onDataReady(DataExecutor dataExecutor);
}
