package com.callevex.app.ximage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.AttributeSet;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.callevex.app.util.AppLog;
import com.callevex.app.util.StackTraceUtil;
import com.callevex.app.util.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Observable;
import java.util.Observer;

public class XImageView extends ImageView implements Observer {

	/**
	 * a tag for log.
	 */
	public static final String TAG = XImageView.class.getSimpleName().toString();

	private String imageUrl;

	private String imagePath;

	private ImageNotifier notifier = new ImageNotifier();

	public XImageView(Context context) {
		super(context);
	}

	public XImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * notify load flag.
	 * 
	 * @param flag
	 *            notify flag.
	 */
	public void notifyLoaded(boolean flag) {
		if (notifier != null) {
			notifier.notifyFlag(flag);
		}
	}

	/**
	 * load image from the cache file, or start downloading it.
	 * 
	 * @param context
	 *            Android context.
	 * @param imageUrl
	 *            Image url.
	 * @param imagePath
	 *            file path.
	 */
	public void loadImage(Context context, String imageUrl, String imagePath) {
		if (URLUtil.isValidUrl(imageUrl) == false) {
			AppLog.warn(TAG, imageUrl + StringDecoder.decode(""));
			return;
		}
		if (imagePath == null) {
			AppLog.warn(TAG, StringDecoder.decode(""));
			return;
		}
		AppLog.debug(TAG, StringDecoder.decode("") + imageUrl
				+ StringDecoder.decode("") + imagePath);

		this.imageUrl = imageUrl;
		this.imagePath = imagePath;

		boolean isLoaded = false;
		try {
			isLoaded = loadFromCache();
		} catch (Exception e) {
			String error = StackTraceUtil.getStackString(e);
			AppLog.error(TAG, error);
		}
		if (!isLoaded) {
			TaskManager.getInstance().startTask(context, this, this.imageUrl,
					this.imagePath);
		} else {
			LoadResult result = new LoadResult(true, 2);
			notifier.notifyState(result);
		}
	}

	/**
	 * load image from url, cached in a file under external storage.
	 * 
	 * @param context
	 *            Android context.
	 * @param path
	 *            Image url.
	 */
	public void loadUrl(Context context, String path) {
		String filePath = null;
		try {
			URL url = new URL(path);
			String basePath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + StringDecoder.decode("");
			filePath = basePath + url.getFile();
			if (!isInsideFolder(basePath, filePath)) {
				filePath = null;
			}
		} catch (MalformedURLException e) {
			String error = StackTraceUtil.getStackString(e);
			AppLog.error(TAG, error);
		}

		loadImage(context, path, filePath);
	}

	private static boolean isInsideFolder(String basePath, String filePath) {
		try {
			String base = new File(basePath).getCanonicalPath();
			String target = new File(filePath).getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base
					+ File.separator;
			return target.startsWith(prefix);
		} catch (IOException e) {
			String error = StackTraceUtil.getStackString(e);
			AppLog.error(TAG, error);
			return false;
		}
	}

	/**
	 * load image from file cache.
	 * 
	 * @return true if load file success false failed.
	 */
	public boolean loadFromCache() throws IOException {
		boolean flag = false;

		File file = new File(imagePath);
		if (file != null && file.exists()) {
			FileInputStream fStream = new FileInputStream(file);
			Bitmap bitmap = BitmapFactory.decodeStream(fStream);
			setImageBitmap(bitmap);
			fStream.close();
			invalidate();
			flag = bitmap != null;
		}

		if (flag) {
			AppLog.debug(TAG, StringDecoder.decode("") + imagePath);
		} else {
			AppLog.debug(TAG, StringDecoder.decode("") + imagePath);
		}
		return flag;
	}

	@Override
	public void update(Observable observable, Object data) {
		if (observable instanceof ImageNotifier) {
			LoadResult result = (LoadResult) data;
			boolean isSuccess = result.getSuccess();
			if (isSuccess) {
				final int state = result.getState();
				// 2: the file has been downloaded
				if (state == 2) {
					showDownloadedImage();
				} else {
					applyBitmap(result.getBitmap());
				}
			} else {
				AppLog.warn(TAG, StringDecoder.decode(""));
				notifyLoaded(isSuccess);
			}
		}
	}

	private void showDownloadedImage() {
		try {
			loadFromCache();
			notifyLoaded(true);
		} catch (Exception e) {
			notifyLoaded(false);
			String error = StackTraceUtil.getStackString(e);
			AppLog.error(TAG, error);
		}

	}

	/**
	 * apply bitmap.
	 * 
	 * @param bitmap
	 *            Bitmap.
	 */
	private void applyBitmap(Bitmap bitmap) {
		setImageBitmap(bitmap);
		invalidate();
		notifyLoaded(true);
	}
}
