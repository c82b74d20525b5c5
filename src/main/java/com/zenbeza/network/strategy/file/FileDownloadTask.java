/*
 * Downloads one URL to a local path on the AsyncTask background thread and reports to the
 * listeners on the main thread. The body streams into path + ".tmp" with whole percents published
 * when the length is known, and the finished file is renamed onto the path; a non-200 status, an
 * error, a failed rename or a cancel yields null. onPostExecute hands the path or null to every
 * listener.
 */
package com.zenbeza.network.strategy.file;

import android.os.AsyncTask;

import com.zenbeza.tracer.Tracer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 下载一个文件：execute(url, 本地路径)。先写入临时文件，完成后改名为本地路径，
 * 结果(本地路径，失败时为null)与进度回调给已添加的IFileNetIOListener。
 */
public class FileDownloadTask extends AsyncTask<String, Integer, String> {
	private static final String TAG = "FileDownloadTask";

	/**
	 * Copy-on-write, so listeners can be added or removed from any thread while callbacks iterate;
	 * add ignores null and duplicates.
	 */
	private final List<IFileNetIOListener> mListeners = new CopyOnWriteArrayList<IFileNetIOListener>();

	public void addFileIOListener(IFileNetIOListener listener) {
		if (listener != null && !mListeners.contains(listener)) {
			mListeners.add(listener);
		}
	}

	public void removeFileIOListener(IFileNetIOListener listener) {
		mListeners.remove(listener);
	}

	@Override
	protected String doInBackground(String... params) {
		String url = params[0];
		String localPath = params[1];
		File target = new File(localPath);
		// Keeps a partial download off the target path; the outer finally deletes it, which after
		// a successful rename finds nothing.
		File tmp = new File(localPath + ".tmp");
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Tracer.e(TAG, "download " + url + " failed: " + conn.getResponseCode());
				return null;
			}
			int total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(tmp);
			try {
				byte[] buffer = new byte[8192];
				int done = 0;
				for (int n; (n = in.read(buffer)) > 0;) {
					if (isCancelled()) {
						// A cancelled AsyncTask calls onCancelled instead of onPostExecute, so
						// listeners get no done callback.
						return null;
					}
					out.write(buffer, 0, n);
					done += n;
					if (total > 0) {
						// 50000 of 200000 bytes gives 25; an unknown length of -1 publishes
						// nothing.
						publishProgress(done * 100 / total);
					}
				}
			} finally {
				out.close();
				in.close();
			}
			if (!tmp.renameTo(target)) {
				return null;
			}
			return localPath;
		} catch (Exception e) {
			Tracer.debugException(e, TAG + ":" + url);
			return null;
		} finally {
			tmp.delete();
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		for (IFileNetIOListener listener : mListeners) {
			listener.onFileNetProgress(values[0]);
		}
	}

	@Override
	protected void onPostExecute(String result) {
		for (IFileNetIOListener listener : mListeners) {
			listener.onFileNetTaskDone(result);
		}
	}
}
