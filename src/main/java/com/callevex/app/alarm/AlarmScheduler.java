/*
 * Delivers an intent to a given receiver after a delay. Each call gives the intent a unique,
 * package-bound action and registers the receiver for only that action. The alarm service then
 * broadcasts the intent once the delay has passed on the boot-based clock, waking the device if it
 * sleeps.
 */
package com.callevex.app.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicInteger;

public class AlarmScheduler {
	private static final AtomicInteger SEQUENCE = new AtomicInteger();

	/**
	 * broadcasts the intent to the receiver in the given seconds. The
	 * receiver unregisters itself.
	 */
	public static void scheduleWithReceiver(Context context, Intent intent,
			long seconds, BroadcastReceiver receiver) {
		// The counter makes each call's action distinct (the third call uses the package name plus
		// .alarm.3), so pending alarms don't share one PendingIntent or reach each other's
		// receivers.
		String action = context.getPackageName() + ".alarm."
				+ SEQUENCE.incrementAndGet();
		intent.setAction(action);
		intent.setPackage(context.getPackageName());
		IntentFilter filter = new IntentFilter(action);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(receiver, filter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(receiver, filter);
		}
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
				intent, PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// The elapsed-time clock ignores wall-clock changes, and seconds is scaled to
		// milliseconds, so 60 fires at now plus 60000.
		alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
				SystemClock.elapsedRealtime() + seconds * 1000, pendingIntent);
	}
}
