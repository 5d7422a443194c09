package com.callevex.app.ximage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;

import com.callevex.app.alarm.AlarmScheduler;
import com.callevex.app.util.AppLog;
import com.callevex.app.util.StackTraceUtil;
import com.callevex.app.util.StringDecoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Observer;

public class DownloadTask extends AsyncTask<Integer, Integer, Boolean> {

	/**
	 * a tag for log.
	 */
	public static final String TAG = DownloadTask.class.getSimpleName()
			.toString();

	/**
	 * task status.
	 */
	private int status = -1;

	/**
	 * retry count, shared because each retry is a new task; cleared when a task ends.
	 */
	private static int retryCount = 0;

	/**
	 * download url.
	 */
	String url = null;

	/**
	 * file path.
	 */
	String filePath = null;

	/**
	 * context.
	 */
	Context context = null;

	/**
	 * notify obsever.
	 */
	Observer observer = null;

	private URL mURL = null;

	private HttpURLConnection mHttpConnection = null;

	private InputStream mInputStream = null;

	private ByteArrayOutputStream mByteArray = null;

	private boolean mIsRunning = false;

	private Bitmap mBitmap = null;

	private ImageNotifier notifier = new ImageNotifier();

	/**
	 * last response code.
	 */
	int responseCode = 0;

	/**
	 * last response message.
	 */
	String responseMessage = "";

	protected Boolean doInBackground(Integer... params) {
		return downloadFile(params);
	}

	protected void onPostExecute(Boolean result) {
		handleResult(result);
	}

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            Android context.
	 * @param observer
	 *            Observer.
	 * @param url
	 *            Image url.
	 * @param filePath
	 *            file path.
	 */
	public DownloadTask(Context context, Observer observer, String url,
			String filePath) {
		super();
		this.addObserver(observer);
		this.context = context;
		this.observer = observer;
		this.url = url;
		this.filePath = filePath;
	}

	/**
	 * add observer.
	 * 
	 * @param o
	 *            Observer.
	 */
	public synchronized void addObserver(Observer o) {
		if (notifier != null && o != null) {
			notifier.addObserver(o);
		}
	}

	@Override
	protected void onPreExecute() {
		AppLog.debug(TAG, StringDecoder.decode("") + url
				+ StringDecoder.decode("") + filePath);
		mIsRunning = true;
	}

	/**
	 * download the image at url into a temporary file.
	 * 
	 * @return true if the file was saved.
	 */
	protected Boolean downloadFile(Integer... params) {
		boolean result = false;
		try {
			mURL = new URL(url);
			mHttpConnection = (HttpURLConnection) mURL.openConnection();
			mHttpConnection.setRequestMethod(StringDecoder.decode(""));
			mHttpConnection.setConnectTimeout(30000);
			mHttpConnection.setReadTimeout(60000);
			if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.FROYO) {
				System.setProperty(StringDecoder.decode(""),
						StringDecoder.decode(""));
			}
			mHttpConnection.connect();
			responseCode = mHttpConnection.getResponseCode();
			responseMessage = mHttpConnection.getResponseMessage();

			AppLog.debug(TAG, StringDecoder.decode("") + responseCode
					+ StringDecoder.decode("") + responseMessage
					+ StringDecoder.decode("") + url);

			if (HttpURLConnection.HTTP_OK == responseCode) {
				mInputStream = mHttpConnection.getInputStream();
				result = saveToFile();
			}

		} catch (Exception e) {
			String error = StackTraceUtil.getStackString(e);
			AppLog.error(TAG + StringDecoder.decode("") + url, error);
		} finally {
			if (!result && mInputStream != null) {
				mByteArray = new ByteArrayOutputStream();
				try {
					byte[] buf = new byte[10240];
					int ch = -1;
					while ((ch = mInputStream.read(buf)) > 0) {
						mByteArray.write(buf, 0, ch);
					}
				} catch (Exception e) {
					String error = StackTraceUtil.getStackString(e);
					AppLog.error(TAG + StringDecoder.decode("") + url, error);
				}
			}
			if (mInputStream != null) {
				try {
					mInputStream.close();
					mInputStream = null;
				} catch (IOException e) {
					String error = StackTraceUtil.getStackString(e);
					AppLog.error(TAG + StringDecoder.decode("") + url, error);
				}
			}
			if (mHttpConnection != null) {
				mHttpConnection.disconnect();
				mHttpConnection = null;
			}
		}

		return result;
	}

	/**
	 * handle result.
	 * 
	 * @param result
	 *            download result.
	 */
	protected void handleResult(Boolean result) {
		if (result) {
			retryCount = 0;
			File tempFile = new File(filePath + StringDecoder.decode(""));
			File imageFile = new File(filePath);
			tempFile.renameTo(imageFile);
			notifyCompleted();
			status = 2;
		} else if (mByteArray != null
				&& (mBitmap = BitmapFactory.decodeByteArray(
						mByteArray.toByteArray(), 0, mByteArray.size())) != null) {
			retryCount = 0;
			notifyBitmapLoaded();
			status = 1;
		} else {
			if (retryCount > 3) {
				AppLog.warn(TAG, StringDecoder.decode("") + url
						+ StringDecoder.decode("") + filePath);
				notifyFailed();
				status = 3;
				retryCount = 0;
			} else {
				Intent intent = new Intent();
				AlarmScheduler.scheduleWithReceiver(context, intent,
						60L, new RetryReceiver(this));
				retryCount++;
			}
		}

		if (mByteArray != null) {
			try {
				mByteArray.close();
				mByteArray = null;
			} catch (IOException e) {
				String error = StackTraceUtil.getStackString(e);
				AppLog.error(TAG + StringDecoder.decode("") + url, error);
			}
		}

		mIsRunning = false;
		removeTask();
	}

	private boolean saveToFile() throws IOException {
		File saveFile = new File(filePath + StringDecoder.decode(""));
		if (saveFile.exists()) {
			saveFile.delete();
		}
		if (!saveFile.getParentFile().isDirectory()) {
			saveFile.getParentFile().mkdirs();
		}
		saveFile.createNewFile();
		FileOutputStream fos = new FileOutputStream(saveFile);
		try {
			int current = mInputStream.read();
			while (current != -1) {
				fos.write(current);
				current = mInputStream.read();
			}
		} finally {
			fos.close();
		}
		return true;
	}

	/**
	 * notify completed.
	 */
	public void notifyCompleted() {
		LoadResult result = new LoadResult(true, 2);
		notifier.notifyState(result);
	}

	/**
	 * notify loaded.
	 */
	public void notifyBitmapLoaded() {
		LoadResult result = new LoadResult(true, 1, mBitmap);
		notifier.notifyState(result);
	}

	/**
	 * notify failed.
	 */
	public void notifyFailed() {
		LoadResult result = new LoadResult(false);
		notifier.notifyState(result);
	}

	/**
	 * remove task from TaskManager.
	 */
	public void removeTask() {
		TaskManager.getInstance().removeTask(url);
	}

}
