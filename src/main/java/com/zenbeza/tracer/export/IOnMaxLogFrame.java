package com.zenbeza.tracer.export;

/**
 * @ClassName: IOnMaxLogFrame 
 * @Description:用户要实现的接口,注册后满足日志条数，会触发上报和保存动作
 */

public interface IOnMaxLogFrame {
	/**
	 * 达到最大日志条数
	 * <p>Title: saveLogToFile</p>
	 * <p>Description: 此方法必须实现，要以日志的格式将logstr写到文件中</p>
	 * @param logstr
	 * <p>This is a simple example of its usage:</p>
	 * <pre>
	 * <code>
	 * //...实现自己的保存日志逻辑
	 * </code>
	 * </pre>
	 */
	public int saveLogToFile(String logstr);
	/**
	 * 
	 * <p>Title: getLogPath</p>
	 * <p>Description: 此方法必须实现，获取保存日志的本地路径</p>
	 * @return
	 * <p>This is a simple example of its usage:</p>
	 * <pre>
	 * <code>
	 * //返回本地路径
	 * </code>
	 * </pre>
	 */
	public String getLogPath();
	/**
	 * 
	 * <p>Title: reportToServer</p>
	 * <p>Description: 此方法必须实现，根据实际情况能来决定 是否使用过此方法</p>
	 * @param path
	 * @return
	 * <p>This is a simple example of its usage:</p>
	 * <pre>
	 * <code>
	 * http上传该文件
	 * </code>
	 * </pre>
	 */
	public int reportToServer(String path);
}
