/*
 * A record whose identity fields (_id, userId, deviceImei) are fixed at construction. lastSyncTime
 * and uploadTime have setters, so the same record can be updated in place after each upload.
 */
package com.zenbeza.healthy.database.entity;

/**
 * The last upload of a user and device: lastSyncTime is the sync time whose data went up, and
 * later uploads send only the sport data after it.
 */
public class UploadRecord {

	private String _id;
	private String userId;
	private String deviceImei;
	private String lastSyncTime;
	private String uploadTime;

	public UploadRecord(String _id, String userId, String deviceImei,
			String lastSyncTime, String uploadTime) {
		this._id = _id;
		this.userId = userId;
		this.deviceImei = deviceImei;
		this.lastSyncTime = lastSyncTime;
		this.uploadTime = uploadTime;
	}

	public String get_id() {
		return _id;
	}

	public String getUserId() {
		return userId;
	}

	public String getDeviceImei() {
		return deviceImei;
	}

	public String getLastSyncTime() {
		return lastSyncTime;
	}

	public void setLastSyncTime(String lastSyncTime) {
		this.lastSyncTime = lastSyncTime;
	}

	public String getUploadTime() {
		return uploadTime;
	}

	/**
	 * Changed together with lastSyncTime when a new upload succeeds.
	 */
	public void setUploadTime(String uploadTime) {
		this.uploadTime = uploadTime;
	}

}
