/*
 * Resolves service addresses and a few settings for the HTTP layer from two sources: a properties
 * file loaded once from the classpath when the class initialises, and a private SharedPreferences
 * file named HostProperties. persistentUserIP builds URLs from a fetched UserIPGson and writes
 * them into that preference file. The static getHost then prefers a non-empty stored value over
 * the bundled one. The preference side needs a Context, which the constructor puts in a static
 * field, so getInstance must run before stored addresses can be seen; until then getHost answers
 * only from the bundled file. clearPreferences empties the preference file and sends lookups back
 * to the bundled values.
 */
package com.zenbeza.business.http;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenbeza.business.http.pojo.UserIPGson;
import com.zenbeza.tracer.Tracer;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class HostProperties {
	/**
	 * The static block fills this once and it is only read afterwards; keys are the constant
	 * values below, so getHost(CHAT_HOST) looks up chat.server.host.
	 */
	private static final Properties mProperties = new Properties();
	public static final String SHAREDPREFERENS_NAME = "HostProperties";
	public static HostProperties mHostProperties = null;
	/**
	 * Shared by the instance methods and the static getHost; every construction overwrites it, and
	 * while it is null getHost skips the preference lookup entirely.
	 */
	private static Context mContext;
	public static final String IS_DEBUG = "IsDeBug";
	public static final String BATCH_UPON = "batch_upon";
	public static final String UPON = "upon";
	static {
		// The stream is opened in try-with-resources, so it is closed after loading; on an
		// IOException only a log call runs and class initialisation still completes, so file
		// lookups return their defaults for keys that were not read.
		try (InputStream in = HostProperties.class
				.getResourceAsStream("/assets/hosts.properties")) {
			mProperties.load(in);
		} catch (IOException e) {
			Tracer.d("HostProperties", "HostProperties load property failed");
		}
		// Leaves the singleton unset so that the first getInstance call creates it.
		mHostProperties = null;
	}

	/**
	 * Stores the time under key time in the same preference file as the addresses, so
	 * clearPreferences removes it too; loadGetUserIPTime returns an empty string when it was never
	 * stored.
	 */
	public void persistentGetUserIPTime(String time) {
		String user_time = "time";
		persistentPreference(SHAREDPREFERENS_NAME, user_time, time);
	}
	
	public String loadGetUserIPTime() {
		String user_time = "time";
		return loadPreference(SHAREDPREFERENS_NAME, user_time);
	}
	
	/**
	 * This flag lives in preferences under isDebug and is separate from getIsDebug, which reads
	 * IsDeBug from the bundled file; neither method consults the other.
	 */
	public void persistentIsDebug(String isDebug) {
		String user_isDebug = "isDebug";
		persistentPreference(SHAREDPREFERENS_NAME, user_isDebug, isDebug);
	}
	public String loadIsDebug() {
		String user_isDebug = "isDebug";
		return loadPreference(SHAREDPREFERENS_NAME, user_isDebug);
	}
	/**
	 * 从配置文件中读取调试开关
	 */
	public static String getIsDebug() {
		// Returns null when the key is absent from the bundled file or the file was not loaded.
		return mProperties.getProperty(IS_DEBUG);
	}
	
	/**
	 * Property names for the chat endpoints; persistentUserIP does not write them, so within this
	 * class only the bundled file supplies them through getHost.
	 */
	public static final String CHAT_FILE_HOST = "chat.file.host";
	public static final String CHAT_FILE_PORT = "chat.file.port";
	public static final String CHAT_HOST = "chat.server.host";
	public static final String CHAT_PORT = "chat.server.port";
	/**
	 * 优先使用网络获取并保存的地址，否则使用配置文件里的地址
	 */
	public static String getHost(String name) {
		String host = "";
		if (mContext != null && (host = loadPreference(
				SHAREDPREFERENS_NAME, name)) != null&& !host.equals("")) {
			Tracer.e("cyTest","++++ 现在用的是网络获取到的UserIP 啊啊啊啊 啊啊啊啊 啊啊 +++++");
			return host;
		} else {
			Tracer.e("cyTest","++++ 现在用的是配置文件里面的IP 啊啊啊啊 啊啊啊啊 啊啊 +++++");
			// Falls back to the bundled file and returns an empty string rather than null when the
			// key is missing there too.
			host = mProperties.getProperty(name, "");
		}
		return host;
	}
	/**
	 * Each value serves both as a preference key and as a property name for getHost, so changing
	 * one string changes both lookups.
	 */
	public static final String SIP_SERVER_ADDRESS  = "SIP_SERVER";
	public static final String ACTIVATE_MOBILE     = "ActivateCodeByMobile";
	public static final String SOFTPHONE_REGISTER  = "Register";
	public static final String MOOD                = "Mood";
	public static final String MOODSHARE           = "MoodShare";
	public static final String ACTIVATE_EMAIL      = "ActivateCodeByEmail";
	public static final String DEL_DEVICE          = "delDevice";
	public static final String EQUIPMENT           = "Equipment";
	public static final String GETPHOTOORGROUPBYID = "GetPhotoOrGroupById";
	public static final String GETVERIFICATIONCODEBYEMAIL        = "GetVerificationCodeByEmail";
	public static final String GETVERIFICATIONCODEBYMOBILE       = "GetVerificationCodeByMobile";
	public static final String CHAT_PULL           = "PullMessage";
	public static final String LAUNCHER_NEWS_URL   = "LauncherNewsUrl";
	public static final String LAUNCHER_LOCATION_URL = "LauncherLocationUrl";
	public static final String MOODSHAREUPBEFORE   = "MoodShareUpBefore";
	public static final String GET_GROUP            = "GetGroup";
	public static final String GET_FANS             = "QueryFans";
	public static final String GET_CROWD            = "GetCrow";
	public static final String MOODSHOWDAILY        = "MoodShowDaily";
	public static final String MODIFY_FRIEND        = "ModifyFriends";
	public static final String MODIFY_CROWD         = "ModifyCrow";
	public static final String SEARCH_EXACT         = "SearchExact";
	public static final String SEARCH_FUZZY         = "SearchFuzzy";
	public static final String GET_USER_DETIAL      = "GetAllKindsOfMsgByUserid";
	public static final String GET_FRIEND_DETIAL      = "GetFriendDetail";
	public static final String GET_MOOD_BY_ID     = "GetMoodByid";
	public static final String REPORT_HOST     = "ReportHost";
	public static final String REGISTER     = "UserRegister";
	public static final String GET_USER_IP     = "GetUserIP";
	public static final String GET_DEVICE_CURLOCATION     = "getDeviceCurLocation";
	public static final String GETGPS     = "GetGps";
	public static final String SOFTPHONE_GETLATEST = "GetLatest";
	public static final String SOFTPHONE_CHECK_MOBILE = "CheckMobile";
	public static final String SOFTPHONE_STATISTICS = "Statistics";
	public static final String SOFTPHONE_MOBILE_ACTIVATE = "MobileActivate";
    public static final String SIPX_REPORT_ADDRESS = "SipX_report";
    public static final String SOFTPHONE_GETLATEST_DOMAIN = "GetLatest_domain";
    public static final String SOFTPHONE_STATISTICS_DOMAIN = "Statistics_domain";
    public static final String SOCKET_SERVER_ADDRESS = "SOCKET_SERVER";
    public static final String SOCKET_SERVER_PORT = "SOCKET_SERVER_PORT";
    public static final String GEN_SHORT_ID = "GenerateShortId";// 生成自定义id
    public static final String TRACKER_ACTIVATE_MOBILE = "TrackerActivateCodeByMobile";
    public static final String TRACKER_REGISTER_SETPWD = "TrackerUserRegisterSetPwd";
    public static final String TRACKER_CHECKVCODE = "TrackerVCode";
    public static final String TRACKER_UPDATE_USERINFO = "TrackerUpdateUserInfo";
	public static final String TRACKER_REBOUND_MOBILE = "TrackerReBoundMobile";// 更换手机
    public static final String LOGIN = "Login";
    public static final String OLD_CAR_NUMBER = "OldCarNumber";// 设置车牌号
    public static final String DEVICE_CARE = "deviceCare";
    public static final String MOODSHAREURL = "MoodShareUrl";
    public static final String MOODSHAREPORT = "MoodSharePort";
    public static final String LOGIN_TRACKER = "LoginTracker";
    public static final String TRACKER_FREEDBACK = "TrackerFreeBack";// 反馈
    public static final String TRACKER_RESET_PASSWORD = "TrackerResetPassword";// 重置密码
    public static final String SETTINGSFEEDBACK = "settingsFeedback";
    public static final String SETTINGSPSWCHANGE = "SettingsPswChange";// 修改密码
    public static final String UPDATE_VERSION_VALUE = "UpdateVersionValue";// 终端上次更新时间接口
    public static final String SETTINGSPERSONAL = "settingsPersonal";// 用户获取个人信息
    public static final String UPDATE_DEVICE_INFO = "updateDeviceInfo";// 终端车主的个人信息和车辆照片上传接口
    public static final String TRACKER_MODIFY_PASSWORD = "TrackerModifyPassword";
    public static final String SETTINGSUPDATEPERSONAL = "settingsUpdatePersonal";
    public static final String Portrait = "Portrait";// 头像
	
	/**
	 * Every construction replaces the shared static Context, including direct calls that bypass
	 * getInstance, so static lookups use the Context given last.
	 */
	public HostProperties(Context context) {
		mContext = context;
	}

	/**
	 * Creates the instance lazily; the Context argument only matters on the first call, and later
	 * calls return the existing instance and ignore it.
	 */
	public static HostProperties getInstance(Context context) {
		if (mHostProperties == null) {
			mHostProperties = new HostProperties(context);
		}
		return mHostProperties;
	}

	public void persistentUserIP(UserIPGson userIP) {
		persistentPreference(SHAREDPREFERENS_NAME, REPORT_HOST,"http://" + userIP.webs + "/cgi-bin/accordServer");
		persistentPreference(SHAREDPREFERENS_NAME, SOFTPHONE_REGISTER,"http://" + userIP.webs + "/cgi-bin/UserRegister");
		persistentPreference(SHAREDPREFERENS_NAME, SOFTPHONE_MOBILE_ACTIVATE,"http://" + userIP.webs + "/cgi-bin/CheckUserStatus");
		persistentPreference(SHAREDPREFERENS_NAME, SOFTPHONE_CHECK_MOBILE,"http://" + userIP.webs + "/cgi-bin/CheckUserStatus");
		persistentPreference(SHAREDPREFERENS_NAME, SOFTPHONE_GETLATEST,"http://" + userIP.webs + "/version/getLatest");
		persistentPreference(SHAREDPREFERENS_NAME, SOFTPHONE_STATISTICS,"http://" + userIP.webs + "/cgi-bin/statistics");
		persistentPreference(SHAREDPREFERENS_NAME, SOFTPHONE_GETLATEST_DOMAIN,"http://" + userIP.webs + "/version/getLatest");
		persistentPreference(SHAREDPREFERENS_NAME, SOFTPHONE_STATISTICS_DOMAIN,"http://" + userIP.webs + "/cgi-bin/accordServer");
		persistentPreference(SHAREDPREFERENS_NAME, SIPX_REPORT_ADDRESS,"http://" + userIP.webs + "/uploadlog.php");
		// The SIP server value is stored as given, with no scheme or path added.
		persistentPreference(SHAREDPREFERENS_NAME, SIP_SERVER_ADDRESS,userIP.sips);
		// pushs must contain a colon, and only the part before the first colon is kept:
		// "host:9000" stores "host", so the port is not saved here.
		persistentPreference(SHAREDPREFERENS_NAME, SOCKET_SERVER_ADDRESS,userIP.pushs.substring(0, userIP.pushs.indexOf(":")));
	}

	/**
	 * Removes every key in the HostProperties file, including the stored time and debug flag, so
	 * getHost returns bundled values afterwards; this needs the Context set by the constructor.
	 */
	public void clearPreferences() {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				SHAREDPREFERENS_NAME, Context.MODE_PRIVATE);
		sharedPreferences.edit().clear().commit();
	}
	
	/**
	 * This is static so that getHost can call it; a null or empty file name falls back to one
	 * named after the package. It returns "" for a missing key and null only when
	 * getSharedPreferences returns null.
	 */
	private static String loadPreference(String name, String key) {
		if (name == null || name.equals("")) {
			name = mContext.getPackageName();
		}
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
		String result = null;
		if (sharedPreferences != null) {
			result = sharedPreferences.getString(key, "");
		}
		return result;
	}

	/**
	 * commit writes synchronously before returning, so a getHost call made right after
	 * persistentUserIP sees the new value; the boolean result of commit is not checked.
	 */
	private void persistentPreference(String name, String key, String values) {
		if (name == null || name.equals("")) {
			name = mContext.getPackageName();
		}
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, values);
		editor.commit();
	}

}
