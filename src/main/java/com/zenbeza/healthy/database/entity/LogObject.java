/*
 * A mutable holder of eight string fields, built with the no-arg constructor and filled through
 * setters; nothing is checked or converted.
 */
package com.zenbeza.healthy.database.entity;

/**
 * A device operation log (logType "4" bind, "5" unbind), uploaded with the sport data. The field
 * names are the JSON names of the data upload.
 */
public class LogObject {

	/**
	 * The underscore name, along with get_id and set_id, is kept as it stands because the field
	 * names serve as JSON names.
	 */
	private String _id;
	private String userId;
	private String deviceId;
	private String deviceType;
	private String firmwareVer;
	private String optTime;
	/**
	 * Kept as a string, so compare it with "4" or "5" as text, not as numbers.
	 */
	private String logType;
	private String result;

	public LogObject() {
	}

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public String getFirmwareVer() {
		return firmwareVer;
	}

	public void setFirmwareVer(String firmwareVer) {
		this.firmwareVer = firmwareVer;
	}

	public String getOptTime() {
		return optTime;
	}

	public void setOptTime(String optTime) {
		this.optTime = optTime;
	}

	public String getLogType() {
		return logType;
	}

	public void setLogType(String logType) {
		this.logType = logType;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

}
