/*
 * Parses byte packets that a wristband sends back, choosing the parser by the command recorded
 * through setSendDeviceCmd, so that call must come before the matching responses arrive. Sync
 * packets add their payload to mTmpFlagData. A day-end packet (0xFE) or all-end packet (0xFF)
 * decodes that buffer into up to 48 half-hour slots and appends SportData records to
 * originDataList. Firmware and upgrade parsers fill the version, device id, packet number and
 * retransmission state, which callers read through getters. Parsers return 0 on success or 1 when
 * the header does not match; init resets state between syncs.
 */
package com.zenbeza.healthy.activity;

import android.content.Context;

import com.zenbeza.healthy.account.HealthyAccountHolder;
import com.zenbeza.healthy.database.entity.SportData;
import com.zenbeza.healthy.util.DebugUtil;

import java.util.ArrayList;
import java.util.List;

public class StepCountData {
	private String TAG = StepCountData.class.getSimpleName();
	/**
	 * Sizes mTmpFlagData: 30 days × 48 half-hour slots × 3 bytes per record = 4320 bytes.
	 */
	private int MAX_SYNC_DAY_NUM = 30;
	private int mAllDayNumber = 0;
	public int mPackageSn = 0;
	public int mStepDataYear = 0;
	public int mStepDataMonth = 0;
	public int mStepDataDate = 0;
	private int mStepTimeInterval = 0;// 间隔时长
	private int mStepDataNumber = 0;// 一天总数据量
	/**
	 * Clock time of each of the 48 half-hour slots, filled by getHourMinute.
	 */
	public int[] mStepDataHour = new int[24 * 2];
	public int[] mStepDataMinute = new int[24 * 2];
	private int STEP_COUNT_NORECORD_FLAG = 0;
	private int STEP_COUNT_WALK_FLAG = 1;
	private int STEP_COUNT_SLEEP_FLAG = 2;
	private int STEP_COUNT_HIBERNATE_FLAG = 3;
	private byte[] mTmpFlagData = new byte[MAX_SYNC_DAY_NUM * 3 * 24 * 60 / 30];
	/**
	 * Per slot: [0] is the record type byte, [1] the 16-bit step value.
	 */
	public int[][] mStepCountData = new int[24 * 2][2];
	public String deviceId;
	public int mFirmWareVersion = 0;
	public int mUpgradeState = 0;
	int mSendPackageNum = 0;
	/**
	 * Bitmap of 15 bytes = 120 bits, one per upgrade packet; mRetransData holds up to 120 packet
	 * numbers to resend.
	 */
	public byte[] mReceiveStaus = new byte[15];
	public int[] mRetransData = new int[15 * 8];
	public int[] mttRetransData = { 1, 2, 2, 3, 3, 4 };
	public boolean mRequestNextPackage = false;
	private int mTmpFlagIndex = 0;
	/**
	 * Picks the parser in ParseData for every incoming packet until it is changed.
	 */
	private int mSendDeviceCmd = 0x14;// 记录当前发送的指令，默认是同步所有数据
	public boolean mAllDataOk = false;
	public boolean mOneDayDataOk = false;

	private final int PARSE_SUCCESS = 0;
	private final int PACKAGE_HEAD_CMD_ERROR = 1;
	private final int SEND_SYNC_PARAMETER_CMD = 0x11;// 与设备交换基本运动参数
	private final int SEND_SET_INTERVAL_CMD = 0x12;// 设置当前时间，间隔时长和管理员密码，在关机状态下电池电压，总gsensor值
	private final int SEND_SYNC_SPECIFIED_DATA_CMD = 0x13;// 同步指定日期数据,如果指定时间为全0，则同步所有未同步数据，不指定也是同步所有未同步数据
	private final int SEND_SYNC_ALL_DATA_CMD = 0x14;// 同步所有数据
	private final int SEND_INQUIRY_FIRMWAREVERSION_CMD = 0x15;// 查询固件版本
	private final int SEND_START_UPGRADE_CMD = 0x16;// 开始OAD
	private final int SEND_UPGRADE_START_PACKAGE_CMD = 0x17;// 发送固件数据包
	private final int SEND_UPGRADE_NEXT_PACKAGE_CMD = 0x18;// 请求下一个固件数据包
	public boolean mAllPackageReceivOver = false;
	public boolean mNextPackageRequest = false;
	public boolean mReTransferDataFlag = false;
	/**
	 * 1800 seconds is 30 minutes, the same spacing getHourMinute gives the slots.
	 */
	private final String dataFrequency = "1800";// 上传频率，注意，是以秒为单位
	List<SportData> originDataList = new ArrayList<SportData>();
	private Context mContext;
	private String userId;

	public StepCountData(Context context) {

		mContext = context;
		if (!originDataList.isEmpty()) {
			originDataList.clear();
		}
		// The user id is read once here, so records built later keep this id even if the account
		// changes.
		userId = HealthyAccountHolder.getUserId(mContext);
	}

	/**
	 * mAllDayNumber is reset only if the last run reached the all-end packet, so an interrupted
	 * sync keeps counting days. The buffers are reallocated, but originDataList is kept;
	 * clearMotionData empties it.
	 */
	public void init() {

		if (mAllDataOk) {
			this.mAllDayNumber = 0;
		}
		mAllDataOk = false;
		mOneDayDataOk = false;
		mAllPackageReceivOver = false;
		mNextPackageRequest = false;
		mReTransferDataFlag = false;
		mTmpFlagIndex = 0;
		mTmpFlagData = new byte[MAX_SYNC_DAY_NUM * 3 * 24 * 60 / 30];
		mStepDataYear = 0;
		mStepDataMonth = 0;
		mStepDataDate = 0;
		mStepDataHour = new int[24 * 2];
		mStepDataMinute = new int[24 * 2];
		mStepCountData = new int[24 * 2][2];
	}

	/**
	 * If the recorded command matches no case, nothing is parsed and 0 (success) is returned.
	 */
	public int ParseData(String uuid, byte[] value, int length) {
		int ret = 0;
		switch (mSendDeviceCmd) {
		case SEND_SYNC_PARAMETER_CMD:
			ret = ParseSyncParameterRespond(uuid, value, length);
			break;
		case SEND_SET_INTERVAL_CMD:
			ret = ParseSetIntervalRespond(uuid, value, length);
			break;
		case SEND_SYNC_SPECIFIED_DATA_CMD:
			ret = ParseSyncData(uuid, value, length);
			break;
		case SEND_SYNC_ALL_DATA_CMD:
			ret = ParseSyncData(uuid, value, length);
			break;
		case SEND_INQUIRY_FIRMWAREVERSION_CMD:
			ret = ParseInquiryFirmwareVersionRespond(uuid, value, length);
			break;
		case SEND_START_UPGRADE_CMD:
			ret = ParseStartUpgradeRespond(uuid, value, length);
			break;
		case SEND_UPGRADE_START_PACKAGE_CMD:
			ret = ParseUpgradeSendPackageRespond(uuid, value, length);
			break;
		case SEND_UPGRADE_NEXT_PACKAGE_CMD:
			ret = ParseUpgradeNextPackageRespond(uuid, value, length);
			break;
		}
		return ret;
	}

	/**
	 * value needs at least 3 bytes, because the log line reads value[2]. The packet number is
	 * taken unsigned.
	 */
	public int ParseSyncParameterRespond(String uuid, byte[] value, int length) {
		DebugUtil.printBloothlog("ParseSyncParameterRespond:" + value[0] + " "
				+ value[1] + " " + value[2]);
		int ret = PARSE_SUCCESS;
		if ((value[0] == 0x5B) && (value[1] == 0x01)) {
			ret = PARSE_SUCCESS;
			mPackageSn = (value[2] & 0xFF);
		} else {
			ret = PACKAGE_HEAD_CMD_ERROR;
		}
		return ret;
	}

	public int ParseSetIntervalRespond(String uuid, byte[] value, int length) {
		DebugUtil.printBloothlog("ParseSetIntervalRespond:" + value[0] + " "
				+ value[1] + " " + value[2]);
		int ret = PARSE_SUCCESS;
		if ((value[0] == 0x5B) && (value[1] == 0x02)) {
			ret = PARSE_SUCCESS;
			mPackageSn = (value[2] & 0xFF);
		} else {
			ret = PACKAGE_HEAD_CMD_ERROR;
		}
		return ret;
	}

	public int ParseInquiryFirmwareVersionRespond(String uuid, byte[] value,
			int length) {

		{
			int i = 0;
			// OR with 0xFFFFFF00 makes every hex string 8 characters long, so substring(6) keeps
			// exactly two digits; for example 0x0A gives "ffffff0a", printed as "0a".
			for (i = 0; i < value.length; i++) {
				System.out.print(" "
						+ Integer.toHexString((value[i] & 0xFF) | 0xFFFFFF00)
								.substring(6));
			}
		}
		DebugUtil.printBloothlog("");
		int ret = PARSE_SUCCESS;
		if ((value[0] == 0x5B) && (value[1] == 0x10)) {
			// Stored signed here, so byte values 0x80 to 0xFF become negative. Only packet 0 is
			// decoded further.
			mPackageSn = value[2];
			if (value[2] == 0) {
				// Big-endian 16-bit version: bytes 0x01, 0x23 give 0x0123 = 291.
				mFirmWareVersion = ((value[3] << 8) & 0xFF00)
						| (value[4] & 0xFF);

				deviceId = "";
				// Bytes 5 to 10 become six hex parts joined by '-'. toHexString does not pad, so
				// 0x0A, 0x1B gives "a-1b-…".
				if (value.length >= 0x0b) {

					for (int i = 5; i < 0x0b; i++) {
						if (i == 0x0a) {
							deviceId += Integer.toHexString(value[i] & 0xFF);
						} else {
							deviceId += Integer.toHexString(value[i] & 0xFF)
									+ "-";
						}

					}
				} else {
					deviceId = "";
				}
				DebugUtil.printBloothlog("get deviceid success :deviceId：" + deviceId);
				
				DebugUtil.printBloothlog("get deviceid mFirmWareVersion："
						+ mFirmWareVersion);
				if (!deviceId.equals("")) {
					HealthyAccountHolder.setDeviceId(mContext, deviceId);
				} else {
					HealthyAccountHolder.setDeviceId(mContext,
							HealthyAccountHolder.getDeviceMacAddress(mContext));
				}
				// Runs after either branch, so the stored device id is always the MAC address,
				// while the deviceId field keeps the parsed string.
				HealthyAccountHolder.setDeviceId(mContext,HealthyAccountHolder.getDeviceMacAddress(mContext));//获取到的也是mac地址
				HealthyAccountHolder.setDeviceRomVersion(mContext,
						String.valueOf(mFirmWareVersion));// 存手环rom版本

			}
		} else {
			ret = PACKAGE_HEAD_CMD_ERROR;
		}
		return ret;
	}

	public int getSyncLastYear() {

		return mStepDataYear;
	}

	public int getSyncLastMonth() {

		return mStepDataMonth;
	}

	public int getSyncLastDate() {
		return mStepDataDate;
	}

	public int ParseSyncData(String uuid, byte[] value, int length) {
		int ret = PARSE_SUCCESS;
		int j = 0;
		int transdatalength = value.length;
		// Packets shorter than 3 bytes are skipped but reported as success.
		if (transdatalength < 3) {
			DebugUtil.printBloothlog("###transdatalength:" + transdatalength);
			return ret;
		}

		// If value[1] is 0x5B, the next check fails, so only packets starting with 'Z' and
		// carrying command 0x03 or 0x04 get past here.
		if ((value[0] == 'Z') || (value[1] == 0x5B)) {
			if ((value[1] != 0x04) && (value[1] != 0x03)) {
				return PACKAGE_HEAD_CMD_ERROR;
			}

			mPackageSn = (value[2] & 0xFF);
			// A day's first packet has 5 header bytes at 3 to 7 (year since 2000, month, date,
			// interval, record count), so its payload starts at 8. Every other packet, end packets
			// included, copies from byte 3.
			boolean onedayFirstPackage = (mPackageSn == 0x01) ? true : false;
			if (onedayFirstPackage) {
				if (transdatalength < 8) {
					return PACKAGE_HEAD_CMD_ERROR;
				}
				j = 8;
			} else {
				j = 3;
			}
			// Once the buffer is full, further bytes are dropped without error.
			for (int i = j; i < transdatalength
					&& mTmpFlagIndex < mTmpFlagData.length; i++) {
				mTmpFlagData[mTmpFlagIndex] = value[i];
				mTmpFlagIndex++;
			}

			if (mPackageSn == 0x01) {
				mAllDataOk = false;
				mStepDataYear = (value[3] & 0xFF);
				mStepDataMonth = (value[4] & 0xFF);
				mStepDataDate = (value[5] & 0xFF);
				mStepTimeInterval = (value[6] & 0xFF);
				mStepDataNumber = (value[7] & 0xFF);

			} else if (mPackageSn == 0xFF) {
				DebugUtil.printBloothlog("allday over!");
				convertSaveSyncData();
				mOneDayDataOk = true;
				mAllDataOk = true;
				mAllDayNumber += 1;
				mTmpFlagIndex = 0;
			} else if (mPackageSn == 0xFE) {
				String sportTime = String.valueOf(mStepDataYear + 2000)
						+ intToString(mStepDataMonth)
						+ intToString(mStepDataDate);
				DebugUtil.printBloothlog(sportTime + " oneday over! "
						+ "recordNum:" + mTmpFlagIndex / 3);

				mAllDayNumber += 1;
				convertSaveSyncData();
				mTmpFlagIndex = 0;
				mOneDayDataOk = true;
			}
		} else {
			ret = PACKAGE_HEAD_CMD_ERROR;
		}

		return ret;
	}

	/**
	 * 将缓存的原始数据按每3字节（类型+两字节步数）解析，再封装到list
	 */
	public void convertSaveSyncData() {
		int i, j = 0;
		// Each record is 3 bytes: type, step high, step low. For example, 01 00 64 gives type 1
		// with 100 steps. At most 48 records are read; the slots of a shorter day stay empty
		// (type 0, no record) instead of keeping the day before's.
		mStepCountData = new int[24 * 2][2];
		// The check i + 2 < length keeps the reads of i + 1 and i + 2 inside the buffer.
		for (i = 0, j = 0; i < mTmpFlagIndex && j < mStepCountData.length
				&& i + 2 < mTmpFlagData.length; j++) {
			mStepCountData[j][0] = mTmpFlagData[i] & 0xFF;
			i = i + 1;
			mStepCountData[j][1] = ((mTmpFlagData[i] << 8) & 0xFF00)
					| (mTmpFlagData[i + 1] & 0xFF);
			i = i + 2;
		}
		convertAndSaveSyncData();
	}

	// 清除内存中的数据
	public void clearMotionData() {
		if (!originDataList.isEmpty()) {
			DebugUtil.printBloothlog("--clear");
			originDataList.clear();
		}
	}

	// 解析出来的数据封装到list
	public void convertAndSaveSyncData() {
		String sportTime;// 运动时间，格式"yyyyMMddHHmm"
		String sportType;// 运动类型,01步行，02睡眠
		String sportStep;// 步行则为步数
		String id;// id标识，为"deviceId+sportTime"
		int timeInterval = mStepTimeInterval;
		// Checked before dividing: an interval of zero or less adds no records.
		if (timeInterval <= 0) {
			DebugUtil.printBloothlog("invalid time interval:" + timeInterval);
			return;
		}
		// Slot count is 1440 / interval, capped at 48. An interval of 30 gives 48; 60 gives 24,
		// and those 24 still get the 30-minute clock times from getHourMinute.
		int onedaydatanum = Math.min(24 * 60 / timeInterval,
				Math.min(mStepCountData.length,
						Math.min(mStepDataHour.length, mStepDataMinute.length)));
		getHourMinute(onedaydatanum);
		// Re-read from the account holder, so records carry the stored id, which is the MAC
		// address once the firmware query has run.
		deviceId = HealthyAccountHolder.getDeviceId(mContext);
		int onedaytotalstep = 0;
		int onedaysleepstepdata = 0;
		for (int k = 0; k < onedaydatanum; k++) {
			sportTime = String.valueOf(mStepDataYear + 2000)
					+ intToString(mStepDataMonth) + intToString(mStepDataDate)
					+ intToString(mStepDataHour[k])
					+ intToString(mStepDataMinute[k]);
			sportType = intToString((mStepCountData[k][0]));
			sportStep = intToString(mStepCountData[k][1]);
			// The id is deviceId plus yyyyMMddHHmm, so syncing the same day again produces the
			// same ids.
			id = createSportDataId(deviceId, sportTime);
			SportData originData = new SportData(id, userId, deviceId,
					sportTime, sportType, sportStep, dataFrequency);
			originDataList.add(originData);

			// intToString pads the type, so type 1 matches "01" and is summed as walking. Every
			// other type, 0 included, goes into the sleep sum.
			if (sportType.equals("01")) {
				onedaytotalstep += Integer.parseInt(sportStep);
			}
			// 统计睡眠量
			if (!sportType.equals("01")) {
				onedaysleepstepdata += Integer.parseInt(sportStep);
			}
		}

		String sportDate = String.valueOf(mStepDataYear + 2000)
				+ intToString(mStepDataMonth) + intToString(mStepDataDate);
		DebugUtil.printBloothlog(sportDate + " all sport step is "
				+ onedaytotalstep);
		DebugUtil.printBloothlog(sportDate + " sleep flag data count is "
				+ onedaysleepstepdata);
	}

	public String createSportDataId(String deviceId, String sportTime) {
		return deviceId + sportTime;
	}

	// 打印每条数据
	public void syncDataPrintlog() {
		for (SportData s : originDataList) {
			DebugUtil.logd(TAG, s.toString());//数据打印
		}
	}

	public String intToString(int t) {
		return String.format("%02d", t);
	}

	/**
	 * 获得每个步数的时间
	 * 
	 * @param num
	 *            hour:min
	 */
	public void getHourMinute(int num) {
		// Slot i gets (i + 1) × 30 minutes: slot 0 is 00:30, and slot 47 is 1440 minutes, giving
		// hour 24 and minute 0.
		int j = 30;
		for (int i = 0; i < num; i++) {
			int hour = j / 60;
			int minute = j % 60;
			mStepDataHour[i] = hour;
			mStepDataMinute[i] = minute;
			j = j + 30;
		}
	}

	public int getPackageSn() {
		return mPackageSn;
	}

	public void setSendDeviceCmd(int cmd) {
		this.mSendDeviceCmd = cmd;
	}

	public int ParseStartUpgradeRespond(String uuid, byte[] value, int length) {
		{
			System.out.print("startRsp:");
			int i = 0;
			for (i = 0; i < value.length; i++) {
				System.out.print(" "
						+ Integer.toHexString((value[i] & 0xFF) | 0xFFFFFF00)
								.substring(6));
			}
		}
		DebugUtil.printBloothlog("");
		int ret = PARSE_SUCCESS;
		if ((value[0] == 0x5B) && (value[1] == 0x11)) {
			// Packet number is signed here. The upgrade state is byte 3 read unsigned, and the
			// packet counter is reset.
			mPackageSn = value[2];
			mUpgradeState = 0xFF & value[3];
			mSendPackageNum = 0;
		} else {
			ret = PACKAGE_HEAD_CMD_ERROR;
		}
		return ret;
	}

	public int ParseUpgradeSendPackageRespond(String uuid, byte[] value,
			int length) {
		System.out.print("sendPackageRsp:");
		// Cleared first, so only this packet's bitmap can set it again. value must hold at least
		// 20 bytes, since the bitmap is bytes 5 to 19.
		mReTransferDataFlag = false;
		int ret = PARSE_SUCCESS;
		if ((value[0] == 0x5B) && (value[1] == 0x12)) {
			mPackageSn = value[2];

			mSendPackageNum = ((value[3] << 8) & 0xFF00) | (value[4] & 0xFF);
			DebugUtil.printBloothlog("--package num: " + mSendPackageNum);
			for (int i = 0; i < 15; i++) {
				mReceiveStaus[i] = value[5 + i];
			}

			convertRetransDataPackageNum();
		} else {
			ret = PACKAGE_HEAD_CMD_ERROR;
		}
		return ret;
	}

	public int ParseUpgradeNextPackageRespond(String uuid, byte[] value,
			int length) {
		System.out.print("NextPackageRsp:");
		{
			int i = 0;
			for (i = 0; i < value.length; i++) {
				System.out.print(" "
						+ Integer.toHexString((value[i] & 0xFF) | 0xFFFFFF00)
								.substring(6));
			}
		}
		DebugUtil.printBloothlog("");
		int ret = PARSE_SUCCESS;
		// This response starts with 0x5A rather than 0x5B. Bytes 3 and 4 both 0xFF (−1 as signed
		// bytes) mean every package arrived, and mSendPackageNum then reads 0xFFFF. Otherwise the
		// request flag stays set until clearNextPackageRequest.
		if ((value[0] == 0x5A) && (value[1] == 0x13)) {
			mPackageSn = value[2];
			mSendPackageNum = ((value[3] << 8) & 0xFF00) | (value[4] & 0xFF);
			if ((value[3] == -1) && (value[4] == -1)) {
				DebugUtil.printBloothlog("---:mAllPackageReceivOver = true");
				mAllPackageReceivOver = true;
			} else {

				mNextPackageRequest = true;
			}
		} else {
			ret = PACKAGE_HEAD_CMD_ERROR;
		}
		return ret;
	}

	/**
	 * Set bit j of byte i marks package 1 + j + 8i for resending. For example, byte 0 = 0x05 lists
	 * packages 1 and 3, and bit 0 of byte 1 lists 9. Numbers are stored in ascending order and the
	 * rest of the array stays 0.
	 */
	public void convertRetransDataPackageNum() {
		mRetransData = new int[15 * 8];
		int k = 0;
		int j = 0;
		for (int i = 0; i < 0xF; i++) {
			for (j = 0; j < 8; j++) {
				if (((mReceiveStaus[i] & (0x01 << j)) & 0xFF) != 0) {
					mRetransData[k] = 1 + j + i * 8;
					k++;
					mReTransferDataFlag = true;
				}
			}
		}
	}

	/**
	 * Packet numbers start at 1, so each nonzero entry is one package to resend.
	 */
	public int getRetransData() {
		int renum = 0;
		for (int i = 0; i < mRetransData.length; i++) {
			if (mRetransData[i] != 0) {
				renum++;
			}
		}
		return renum;
	}

	public boolean getAllPackageReceivOver() {
		return mAllPackageReceivOver;
	}

	public boolean getNextPackageRequest() {
		return mNextPackageRequest;
	}

	public void clearNextPackageRequest() {
		mNextPackageRequest = false;
	}

	public boolean getReTransferDataFlag() {
		return mReTransferDataFlag;
	}

	public int getSendPackageNum() {
		return mSendPackageNum;
	}

}
