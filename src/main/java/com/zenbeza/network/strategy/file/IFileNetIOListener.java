package com.zenbeza.network.strategy.file;

/**
 * 文件下载进度与结果的回调
 */
public interface IFileNetIOListener {

	/**
	 * @param progress 已下载的百分比(0-100)
	 */
	void onFileNetProgress(int progress);

	/**
	 * @param resultFile 下载完成的本地文件路径，失败时为null
	 */
	void onFileNetTaskDone(String resultFile);
}
