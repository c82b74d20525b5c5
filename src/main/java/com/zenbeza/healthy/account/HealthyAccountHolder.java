/*
 * Keeps the signed-in account and the bound device in one private SharedPreferences file,
 * "account_file". Every method opens that file afresh, so callers need only a Context and share no
 * other state. Login stores the session fields, and isNeedLogin treats a stored session id as
 * proof of login. logOut blanks the account keys but leaves the device keys in place. Binding or
 * unbinding a device also writes a LogObject through HealthyDBLogOperate. Writes use apply(),
 * which updates the in-memory copy at once and persists in the background, so a get right after a
 * set sees the new value.
 */
package com.zenbeza.healthy.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenbeza.healthy.business.http.pojo.LoginResponse;
import com.zenbeza.healthy.database.entity.LogObject;
import com.zenbeza.healthy.database.op.HealthyDBLogOperate;
import com.zenbeza.healthy.util.DateTimeUtil;

public class HealthyAccountHolder {

	public static final String ACCOUNT_FILE_NAME = "account_file";
	public static final String KEY_USERID = "userId";
	public static final String KEY_USERNAME = "username";
	public static final String KEY_EMAIL = "email";
	public static final String KEY_SEESIONDID = "sessionId";
	public static final String KEY_PASSWORD = "password";
	public static final String KEY_LAST_SYNC_TIME = "last_sync_time";
	public static final String KEY_DEVICE_ID = "deviceId";
	public static final String KEY_DEVICE_MAC_ADDRESS = "device_mac_address";
	public static final String kEY_DEVICE_ROM_VERSION = "device_rom_version";

	/**
	 * Overwrites only the user id, username, email and session id; the password, last sync time
	 * and device keys keep whatever was stored before.
	 */
	public static void saveLoginResponse(Context context,
			LoginResponse response) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				ACCOUNT_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(KEY_USERID, response.getUserId());
		editor.putString(KEY_USERNAME, response.getUsername());
		editor.putString(KEY_EMAIL, response.getEmail());
		editor.putString(KEY_SEESIONDID, response.getSessionId());
		editor.apply();
	}

	/**
	 * The user name is written to both KEY_USERNAME and KEY_EMAIL, so getEmail returns it
	 * afterwards.
	 */
	public static void saveUserNameAndPassWord(Context context,
			String userName, String userPw) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				ACCOUNT_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(KEY_USERNAME, userName);
		editor.putString(KEY_PASSWORD, ""); // the password is not kept: nothing reads it back
		editor.putString(KEY_EMAIL, userName);
		editor.apply();
	}

	/**
	 * Reports that login is needed unless the stored session id is longer than two characters. For
	 * example, "" or "ab" returns true, and "abc" returns false.
	 */
	public static boolean isNeedLogin(Context context) {
		boolean result = true;
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				ACCOUNT_FILE_NAME, Context.MODE_PRIVATE);
		String sessionId = sharedPreferences.getString(KEY_SEESIONDID, "");
		if (!sessionId.equals("") && sessionId.length() > 2) {
			result = false;
		}
		return result;
	}

	public static String getSessionId(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				ACCOUNT_FILE_NAME, Context.MODE_PRIVATE);
		String sessionId = sharedPreferences.getString(KEY_SEESIONDID, "");
		return sessionId;
	}

	public static String getUserId(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				ACCOUNT_FILE_NAME, Context.MODE_PRIVATE);
		String userid = sharedPreferences.getString(KEY_USERID, "");
		return userid;
	}

	public static String getEmail(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				ACCOUNT_FILE_NAME, Context.MODE_PRIVATE);
		String email = sharedPreferences.getString(KEY_EMAIL, "");
		return email;
	}

	/**
	 * Blanks the account keys and the last sync time with empty strings rather than removing them.
	 * The device id, MAC address, ROM version and per-user portrait entries are left in place.
	 */
	public static void logOut(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				ACCOUNT_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(KEY_USERID, "");
		editor.putString(KEY_USERNAME, "");
		editor.putString(KEY_EMAIL, "");
		editor.putString(KEY_SEESIONDID, "");
		editor.putString(KEY_PASSWORD, "");
		editor.putString(KEY_LAST_SYNC_TIME, "");
		editor.apply();
	}

	/**
	 * The user id itself is the preference key, so portrait URLs for different users coexist in
	 * the account file, and logOut never clears them.
	 */
	public static void setPortrait(Context context, String pictureURL,
			String userId) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				ACCOUNT_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(userId, pictureURL);
		editor.apply();
	}

	public static String getDeviceId(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				ACCOUNT_FILE_NAME, Context.MODE_PRIVATE);
		String deviceId = sharedPreferences.getString(KEY_DEVICE_ID, "");
		return deviceId;
	}

	/**
	 * Stores the new id, then records the bind or unbind as a LogObject.
	 */
	public static void setDeviceId(Context context, String deviceId) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				ACCOUNT_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(KEY_DEVICE_ID, deviceId);
		editor.apply();
		//记录是绑定还是解绑的操作
		LogObject logObject = new LogObject();
		// Because apply() has already updated the in-memory preferences, this reads back the id
		// just passed in, not the previous one.
		logObject.setDeviceId(getDeviceId(context));
		logObject.setUserId(getUserId(context));
		logObject.setOptTime(DateTimeUtil.getNowTime());
		// The record id is the user id, device id and operation time joined with no separator. For
		// example, user "u1", device "d9" and time T give "u1d9T".
		logObject.set_id(logObject.getUserId()+logObject.getDeviceId()+logObject.getOptTime());
		// Both the device type and the firmware version take the stored ROM version string, which
		// is "0" when none has been saved.
		logObject.setDeviceType(HealthyAccountHolder.getDeviceRomVersion(context));
		logObject.setFirmwareVer(HealthyAccountHolder.getDeviceRomVersion(context));
		// An empty id is logged as type "5" and any other value as type "4". Every record is given
		// result "1".
		if(deviceId.equals("")){
			logObject.setLogType("5");
		}else {
			logObject.setLogType("4");
		}
		logObject.setResult("1");
		HealthyDBLogOperate.addLogObject(context, logObject);
	}

	public static void setDeviceMacAddress(Context context, String address) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				ACCOUNT_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(KEY_DEVICE_MAC_ADDRESS, address);
		editor.apply();
	}

	public static String getDeviceRomVersion(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				ACCOUNT_FILE_NAME, Context.MODE_PRIVATE);
		// Defaults to "0" rather than "", matching the value unBindDevice writes back.
		String romVersion = sharedPreferences.getString(kEY_DEVICE_ROM_VERSION, "0");
		return romVersion;
	}

	public static void setDeviceRomVersion(Context context, String version) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				ACCOUNT_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(kEY_DEVICE_ROM_VERSION, version);
		editor.apply();
	}

	public static String getDeviceMacAddress(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				ACCOUNT_FILE_NAME, Context.MODE_PRIVATE);
		String macaddress = sharedPreferences.getString(KEY_DEVICE_MAC_ADDRESS,
				"");
		return macaddress;
	}

	public static String getPortrait(Context context, String userId) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				ACCOUNT_FILE_NAME, Context.MODE_PRIVATE);
		String strUrl = sharedPreferences.getString(userId, "");
		return strUrl;
	}

	/**
	 * setDeviceId runs first, so its log entry captures the ROM version still stored before it is
	 * reset to "0".
	 */
	public static void unBindDevice(Context context) {
		setDeviceId(context, "");
		setDeviceMacAddress(context, "");
		setDeviceRomVersion(context,"0");
	}

}
