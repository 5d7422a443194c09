/*
 * Downloads a URL to a file on external storage named by the MD5 of the URL, posts a progress
 * notification, and hands a finished, valid package to UiTools.update. The static HISTORY table
 * lets only one run per URL proceed, and any other run for that URL just shows a tip. Tips go
 * through a Handler bound to the constructing thread, so construct this object on a Looper thread.
 */
package com.zw.hotvideos.net.impl;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.widget.RemoteViews;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zw.hotvideos.DialogUtils;
import com.zw.hotvideos.Log;
import com.zw.hotvideos.PackageUtils;
import com.zw.hotvideos.R;
import com.zw.hotvideos.Tools;
import com.zw.hotvideos.UiTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Hashtable;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class DownloadFileThread extends Thread {
	/**
	 * URLs being downloaded now, each mapped to its notification id.
	 */
	public static final Hashtable<String, Integer> HISTORY = new Hashtable<String, Integer>();

	private final String mDownloadUrl;
	private final String mAppName;
	private String mSavePath;
	private volatile boolean STOP;
	private Context mContext;
	private Thread mRunThread;
	private Notification mNotification = null;
	private NotificationManager mManager = null;
	private HttpClient mHttpClient;
	/**
	 * The first id handed out is 65537, and the counter is bumped under the HISTORY lock.
	 */
	private static int NOTIFICATION_ID = 1024 * 64;
	/**
	 * Bound to the constructing thread's Looper; what 1 shows the failure tip, and any other value
	 * shows the downloading tip.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			showFailedTips(msg.what == 1);
		}
	};

	public DownloadFileThread(Context context, String downloadUrl, String appName) {
		mContext = context;
		mDownloadUrl = downloadUrl;
		mAppName = appName;

		try {
			File cacheDir = new File(Environment.getExternalStorageDirectory(),
					"sexgarden");
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}

			mSavePath = cacheDir.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			// If external storage cannot be used, files go to the image loader's disk cache
			// directory instead.
			mSavePath = ImageLoader.getInstance().getDiskCache().getDirectory()
					.getAbsolutePath();
		}
	}

	@Override
	public void run() {
		STOP = false;
		// Checking and registering in one synchronized block lets only one thread per URL proceed.
		synchronized (HISTORY) {
			if (HISTORY.containsKey(mDownloadUrl)) {
				mHandler.sendEmptyMessage(0);
				return;
			}
			NOTIFICATION_ID++;

			HISTORY.put(mDownloadUrl, NOTIFICATION_ID);
		}
		mHandler.sendEmptyMessage(0);

		mRunThread = Thread.currentThread();

		FileOutputStream fos = null;
		File localfile = null;
		try {
			// The same URL always maps to the same file name, so an earlier download can be
			// reused.
			String filename = Tools.toMd5(mDownloadUrl.getBytes());
			File cachedFile = new File(mSavePath + "/" + filename);

			// 如果文件已经下载过了，查看是否完整，如果是完整的直接告诉用户安装
			if (cachedFile.exists()) {
				if (PackageUtils.isAvailableApk(mContext,
						cachedFile.getAbsolutePath())) {
					// 下载完成
					UiTools.update(mContext, cachedFile.getAbsolutePath(), 0);
					return;
				} else {// 如果文件已经存在，但是不完整，删除重新下载
					cachedFile.delete();
				}
			}

			mHttpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(mDownloadUrl);
			HttpResponse response = mHttpClient.execute(httpGet);
			HttpEntity entity = response.getEntity();
			long max = entity.getContentLength();
			// A length of -1 means the server gave no length, and this is treated as a failure.
			if (max == -1) {// 下载地址错误
				mHandler.sendEmptyMessage(1);
				return;
			}
			InputStream is = entity.getContent();
			if (is == null) {
				return;
			}
			localfile = new File(mSavePath, filename);
			fos = new FileOutputStream(localfile);

			byte[] buf = new byte[1024];
			int ch = -1;
			long count = 0;
			long startTime = System.currentTimeMillis();
			while ((ch = is.read(buf)) != -1) {
				// The flag is checked after each read, so the chunk just read is dropped when
				// stopping.
				if (STOP) {
					break;
				}
				fos.write(buf, 0, ch);
				count += ch;

				long endTime = System.currentTimeMillis();
				// Progress is pushed at most once per 200 ms so the notification manager is not
				// flooded.
				if (endTime - startTime > 200) {
					startTime = endTime;
					int tmp = (int) (Double.longBitsToDouble(count)
							/ Double.longBitsToDouble(max) * 100D);
					updateDownloadProgress(tmp);
				}
			}

			mSavePath = localfile.getAbsolutePath();
			fos.flush();
			// Only a complete download is offered; a short or stopped one stays on disk, and the
			// next run finds it invalid and deletes it.
			if (max == count) {
				if (PackageUtils.isAvailableApk(mContext,
						localfile.getAbsolutePath())) {
					// 下载完成
					UiTools.update(mContext, mSavePath, 0);
				}

			}

		} catch (Exception e) {
			Log.e(getClass(), e);
			// On error a partial file is removed and the failure tip is shown.
			if (localfile != null && localfile.isFile()) {
				localfile.delete();
			}
			mHandler.sendEmptyMessage(1);
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			if (mHttpClient != null) {
				mHttpClient.getConnectionManager().shutdown();
			}
			// dismiss cancels the notification only if one was ever shown; the HISTORY entry is
			// removed either way.
			dismiss();
			HISTORY.remove(mDownloadUrl);
		}
	}

	/**
	 * Sets the stop flag and interrupts the running thread; called before run begins it has no
	 * effect, because run resets the flag.
	 */
	public void stopRequest() {
		STOP = true;
		if (mRunThread != null) {
			mRunThread.interrupt();
		}
	}

	/**
	 * Builds the ongoing, non-clearable notification on first use, then sets the bar to progress
	 * out of 100 and reposts it under NOTIFICATION_ID.
	 */
	private void updateDownloadProgress(int progress) {

		if (mNotification == null) {
			mManager = (NotificationManager) mContext
					.getSystemService(Context.NOTIFICATION_SERVICE);
			mNotification = new Notification(R.drawable.icon_down, "",
					System.currentTimeMillis());
			mNotification.icon = R.drawable.icon_down;
			mNotification.contentView = new RemoteViews(
					mContext.getPackageName(),
					R.layout.download_notification_layout);
			String tips = MessageFormat.format(mContext.getResources()
					.getString(R.string.update_tips_downloading), mAppName);
			mNotification.contentView.setTextViewText(R.id.tvDownloadTips,
					tips);
			mNotification.contentView.setImageViewResource(R.id.ivLogo,
					R.drawable.icon_down);

			mNotification.flags |= Notification.FLAG_ONGOING_EVENT;
			mNotification.flags |= Notification.FLAG_NO_CLEAR;
			mNotification.flags |= Notification.FLAG_SHOW_LIGHTS;
		}
		mNotification.contentView.setProgressBar(R.id.pbDownload, 100,
				progress, false);
		mManager.notify(NOTIFICATION_ID, mNotification);
	}

	private void dismiss() {
		if (mNotification != null && mManager != null) {
			Integer nid = HISTORY.get(mDownloadUrl);
			if (nid != null) {
				mManager.cancel(nid);
				HISTORY.remove(mDownloadUrl);
			}
			mNotification = null;
			mManager = null;
		}
	}

	/**
	 * 下载失败或正在下载时，显示提示
	 */
	private void showFailedTips(boolean isFail) {
		// Formats the chosen string with the app name as argument 0 and shows it through
		// DialogUtils; with no context, no tip is shown.
		if (mContext == null) {
			return;
		}
		String msg = isFail ? mContext.getResources().getString(
				R.string.download_failed_tips) : mContext.getResources()
				.getString(R.string.downloading_tips);
		DialogUtils.showAlertButtom(mContext,
				MessageFormat.format(msg, mAppName));
	}
}
