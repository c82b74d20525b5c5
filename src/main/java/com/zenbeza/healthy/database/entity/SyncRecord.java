/*
 * An immutable record of five strings set in the constructor and read only through getters.
 */
package com.zenbeza.healthy.database.entity;

/**
 * One bracelet sync of a user and device; the id is userId + deviceId, so each pair keeps only its
 * latest sync.
 */
public class SyncRecord {

	/**
	 * The constructor does not build the id; callers must pass userId + deviceId themselves.
	 */
	private String id;
	private String userId;
	private String deviceId;
	private String startTime;
	private String syncTime;

	public SyncRecord(String id, String userId, String deviceId,
			String startTime, String syncTime) {
		this.id = id;
		this.userId = userId;
		this.deviceId = deviceId;
		this.startTime = startTime;
		this.syncTime = syncTime;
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

	public String getStartTime() {
		return startTime;
	}

	public String getSyncTime() {
		return syncTime;
	}

}
