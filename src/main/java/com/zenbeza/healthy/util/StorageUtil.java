/*
 * Manages files in a movnow folder on external storage. getMovnowDataDirPath makes sure the folder
 * exists. downloadLastestRom fetches a URL into that folder. getFileMD5 hashes a file so a
 * download can be compared with an expected digest. A failed download throws, while a failed hash
 * returns null, so callers must check each in its own way.
 */
package com.zenbeza.healthy.util;

import android.os.Environment;

import com.zenbeza.string.Encodes;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * 手环固件等数据文件的存放、下载和校验
 */
public class StorageUtil {

	private static final String MOVNOW_DATA_DIR = "movnow";

	/**
	 * 外部存储下的数据目录,不存在时创建
	 */
	public static String getMovnowDataDirPath() {
		File dir = new File(Environment.getExternalStorageDirectory(), MOVNOW_DATA_DIR);
		if (!dir.exists()) {
			// mkdirs also creates any missing parent folders.
			dir.mkdirs();
		}
		return dir.getPath();
	}

	/**
	 * GET下载url到数据目录下的fileName,返回保存的路径
	 */
	public static String downloadLastestRom(String url, String fileName) throws IOException {
		// A file that already has this name is overwritten by the download.
		File file = new File(getMovnowDataDirPath(), fileName);
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		InputStream in = null;
		OutputStream out = null;
		try {
			// Any status other than 200 throws before the file is opened, so that response never
			// creates a file.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("download " + url + " failed: " + conn.getResponseCode());
			}
			in = conn.getInputStream();
			out = new FileOutputStream(file);
			byte[] buf = new byte[4096];
			int count;
			while ((count = in.read(buf)) != -1) {
				out.write(buf, 0, count);
			}
		} finally {
			// The streams are closed and the connection is released in finally, whether the copy
			// succeeds or throws.
			if (out != null) {
				out.close();
			}
			if (in != null) {
				in.close();
			}
			conn.disconnect();
		}
		return file.getPath();
	}

	/**
	 * 文件的MD5,32位小写十六进制;文件读不到时返回null
	 */
	public static String getFileMD5(String path) {
		InputStream in = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(path);
			byte[] buf = new byte[4096];
			int count;
			while ((count = in.read(buf)) != -1) {
				digest.update(buf, 0, count);
			}
			return Encodes.hex(digest.digest());
		} catch (Exception e) {
			// Any failure, such as a missing file, a read error or an unavailable algorithm, gives
			// null instead of an exception.
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
