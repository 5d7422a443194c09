/*
 * Posts ad notifications on a low-importance channel. show builds one whose tap opens the click
 * url in a new task, and updateProgress reposts one with a determinate progress bar. Both use the
 * ad id as the notification id, so a progress update replaces the earlier notification of the same
 * ad instead of adding another.
 */
package com.callevex.app.xwindow;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.callevex.app.model.AdInfo;

/**
 * Download notifications of ads.
 */
public class NotificationHelper {
	private static final String CHANNEL_ID = "downloads";

	/**
	 * shows the ad's notification; a tap opens the click url.
	 */
	public static void show(Context context, int adId, String trackUrl,
			String title, String imageUrl, String iconUrl, int position,
			String clickUrl, String category, String type, int style,
			String actionUrl, String packageName, String landingUrl) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The ad id as request code gives each ad its own PendingIntent.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, adId,
				intent, PendingIntent.FLAG_IMMUTABLE);
		notify(context, adId, builder(context, title)
				.setContentIntent(pendingIntent).build());
	}

	/**
	 * shows the download progress of the ad, in percent.
	 */
	public static void updateProgress(Context context, AdInfo info,
			int progress) {
		// The ad id must parse as an int, or this throws NumberFormatException. Progress is
		// counted out of 100, so 40 draws the bar two-fifths full.
		notify(context, Integer.parseInt(info.getAdId()),
				builder(context, info.getTitle())
						.setProgress(100, progress, false).build());
	}

	private static Notification.Builder builder(Context context, String title) {
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Creating a channel whose id already exists does not duplicate it, so doing this on
			// every build is harmless.
			NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
					CHANNEL_ID, NotificationManager.IMPORTANCE_LOW);
			context.getSystemService(NotificationManager.class)
					.createNotificationChannel(channel);
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		// Every notification uses the system download icon, whichever method posts it.
		return builder.setSmallIcon(android.R.drawable.stat_sys_download)
				.setContentTitle(title);
	}

	private static void notify(Context context, int id,
			Notification notification) {
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(id, notification);
	}
}
