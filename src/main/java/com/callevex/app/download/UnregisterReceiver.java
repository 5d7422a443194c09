/*
 * A receiver passed to AlarmScheduler after a failed run. When it is delivered, it unregisters
 * itself from the given context and does nothing else.
 */
package com.callevex.app.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UnregisterReceiver extends BroadcastReceiver {
    final DownloadTask task;

    UnregisterReceiver(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        context.unregisterReceiver(this);
    }
}
