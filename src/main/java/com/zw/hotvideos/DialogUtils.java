/*
 * Shows a message as a short toast, which the platform draws near the bottom of the screen.
 */
package com.zw.hotvideos;

import android.content.Context;
import android.widget.Toast;

public class DialogUtils {

	/**
	 * 在底部提示消息
	 */
	public static void showAlertButtom(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
