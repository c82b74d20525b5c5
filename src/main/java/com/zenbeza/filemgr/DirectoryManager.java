/*
 * Resolves a named subdirectory of the app's own files area and creates it on first use.
 */
package com.zenbeza.filemgr;

import android.content.Context;

import java.io.File;

/**
 * 应用的文件目录
 */
public class DirectoryManager {

	/**
	 * 应用外部文件目录(不可用时为内部文件目录)下的subDir,不存在时创建
	 */
	public static String getBaseDir(Context context, String subDir) {
		File base = context.getExternalFilesDir(null);
		// getExternalFilesDir returns null when shared storage is unavailable, so internal storage
		// is used instead.
		if (base == null) {
			base = context.getFilesDir();
		}
		File dir = new File(base, subDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getPath();
	}
}
