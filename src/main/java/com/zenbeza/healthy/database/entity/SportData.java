/*
 * An immutable record: the constructor sets every field once, and after that they are only read.
 * All values, the step count included, are strings.
 */
package com.zenbeza.healthy.database.entity;

/**
 * One bracelet record of a half-hour slot. sportTime is "yyyyMMddHHmm", sportType "01" is walking
 * and the other types are sleep states. The field names are the JSON names of the data upload.
 */
public class SportData {

	private String id;
	private String userId;
	private String deviceId;
	private String sportTime;
	private String sportType;
	/**
	 * A string, so summing steps needs parsing first, for example "120" to 120.
	 */
	private String sportStep;
	private String dataFrequency;

	public SportData(String id, String userId, String deviceId,
			String sportTime, String sportType, String sportStep,
			String dataFrequency) {
		this.id = id;
		this.userId = userId;
		this.deviceId = deviceId;
		this.sportTime = sportTime;
		this.sportType = sportType;
		this.sportStep = sportStep;
		this.dataFrequency = dataFrequency;
	}

	public String getId() {
		return id;
	}

	public String getUserId() {
		return userId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getSportTime() {
		return sportTime;
	}

	public String getSportType() {
		return sportType;
	}

	public String getSportStep() {
		return sportStep;
	}

	public String getDataFrequency() {
		return dataFrequency;
	}

	@Override
	public String toString() {
		// Prints every field, for logging.
		return "SportData [id=" + id + ", userId=" + userId + ", deviceId="
				+ deviceId + ", sportTime=" + sportTime + ", sportType="
				+ sportType + ", sportStep=" + sportStep + ", dataFrequency="
				+ dataFrequency + "]";
	}

}
