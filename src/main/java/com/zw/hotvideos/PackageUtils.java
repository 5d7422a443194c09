/*
 * Reports whether the package manager can read package info from the archive at a path; a missing
 * or unreadable file gives false.
 */
package com.zw.hotvideos;

import android.content.Context;

public class PackageUtils {

	/**
	 * 文件是否是可读取的安装包
	 */
	public static boolean isAvailableApk(Context context, String path) {
		return context.getPackageManager().getPackageArchiveInfo(path, 0) != null;
	}
}
