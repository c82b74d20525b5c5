/*
 * Drives one bracelet session over Bluetooth LE, through a fixed order of steps. The constructor
 * starts a filtered scan. The first result stops the scan and opens a GATT connection. Service
 * discovery then enables notifications and sends a firmware inquiry. A good reply sets mReady and
 * runs any command requested before then. Every request records its command in mCmd, and each
 * notification is parsed and then routed by that command to the next step. All Bluetooth callbacks
 * are reposted to mBleHandler on the main looper, so the state fields are only touched on that
 * thread. Each operation reports exactly one result through finish.
 */
package com.zenbeza.healthy.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;

import com.zenbeza.global.data.share.SharedPreferencesUtils;
import com.zenbeza.healthy.account.HealthyAccountHolder;
import com.zenbeza.healthy.database.entity.SyncRecord;
import com.zenbeza.healthy.database.op.HealthyDBSyncRecordOperate;
import com.zenbeza.healthy.util.DebugUtil;
import com.zenbeza.healthy.util.StepDataConverterUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.UUID;

/**
 * 手环连接：扫描并连接手环，按需同步数据、同步参数或升级固件。
 * Every reply of the bracelet is handed to mStepCountData.ParseData; the outcome is posted to the
 * handler of SlidingMenuConSynActivity.
 */
public class PhoneConnectBracelet {
	private static final String TAG = PhoneConnectBracelet.class.getSimpleName();

	/*
	 * The bracelet's side: service, characteristics and the request packets, all here. A request is
	 * the command byte followed by its arguments; the replies are the packets StepCountData parses.
	 *   0x11 sport parameters: sportType, wearLocation, target (3 bytes), sex, age, height cm, weight kg,
	 *        distance unit, weight unit
	 *   0x12 time and interval: year-2000, month, day, hour, minute, second, interval (minutes)
	 *   0x13 data since a date: year-2000, month, day (all 0 = all unsynced data)
	 *   0x14 all data
	 *   0x15 firmware version and id
	 *   0x16 start upgrade: package count (2 bytes)
	 *   0x17 one firmware package: number (2 bytes, from 1), up to PACKAGE_DATA_SIZE bytes; the reply's
	 *        status bit j of byte i asks again for package 1+j+8i of the block of 120 the number is in
	 *   0x18 next package wanted (FFFF = all received)
	 */
	public static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
	/**
	 * Replies come back as notifications on this characteristic.
	 */
	public static final UUID NOTIFY_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
	/**
	 * All request packets are written to this characteristic.
	 */
	public static final UUID WRITE_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
	/**
	 * Notifications are turned on by writing ENABLE_NOTIFICATION_VALUE to this descriptor.
	 */
	public static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
	/**
	 * With a 3-byte header, a full firmware packet is 19 bytes.
	 */
	public static final int PACKAGE_DATA_SIZE = 16;
	/**
	 * Its 120 packages match one status bit each across 15 reply bytes.
	 */
	public static final int PACKAGES_PER_BLOCK = 15 * 8;
	/**
	 * Sent as the last byte of the time packet, the interval in minutes per the protocol notes.
	 */
	public static final int STEP_TIME_INTERVAL = 30;
	/**
	 * If no bracelet shows up within 10 seconds, mScanTimeout ends the search.
	 */
	private static final long SCAN_PERIOD = 10 * 1000;

	private static final int CMD_SYNC_PARAMETER = 0x11;
	private static final int CMD_SET_INTERVAL = 0x12;
	private static final int CMD_SYNC_SPECIFIED_DATA = 0x13;
	private static final int CMD_SYNC_ALL_DATA = 0x14;
	private static final int CMD_INQUIRY_FIRMWAREVERSION = 0x15;
	private static final int CMD_START_UPGRADE = 0x16;
	private static final int CMD_UPGRADE_PACKAGE = 0x17;
	private static final int CMD_UPGRADE_NEXT_PACKAGE = 0x18;

	// SlidingMenuConSynActivity's handler codes
	static final int MSG_SEARCH_FAIL = 0x56795;
	static final int MSG_CONNECT_FAIL = 0x567894;
	static final int MSG_SYNC_RUNNING = 0x56789;
	static final int MSG_UPGRADE_RUNNING = 0x567890;
	static final int MSG_UPGRADE_FAIL = 0x567897;
	static final int MSG_SYNC_FAIL = 0x567892;
	static final int MSG_SYNC_FAIL_REMIND = 0x123450;
	static final int MSG_UPGRADE_OK = 0x567891;
	static final int MSG_SYNC_PARAMS_OK = 0x567893;
	static final int MSG_SYNC_DATA_OK = 0x67598;

	/**
	 * This class only ever clears these flags, inside finish.
	 */
	public boolean isUpgradeStart = false;
	public boolean isSyncStart = false;
	public int newFirmwareVersion = 0;
	public StepCountData mStepCountData;

	private Context mContext;
	private Handler mHandler;
	/**
	 * Bluetooth callbacks arrive on binder threads, and this main-looper handler serializes them
	 * with everything else.
	 */
	private Handler mBleHandler = new Handler(Looper.getMainLooper());
	private boolean mUpgrade;
	private BluetoothLeScanner mScanner;
	private BluetoothGatt mGatt;
	private BluetoothGattCharacteristic mWriteCharacteristic;
	/**
	 * Set true only after a successful firmware-inquiry reply; commands sent before then would
	 * race the handshake.
	 */
	private boolean mReady = false;
	/**
	 * Stays true once a result has been posted, so later failures or disconnects of the same
	 * operation post nothing more.
	 */
	private boolean mDone = false;
	private boolean mDestroyed = false;
	/**
	 * The command whose reply is awaited. At 0, incoming notifications are dropped.
	 */
	private int mCmd = 0;
	/**
	 * There is only one waiting slot: a second request before mReady replaces the first.
	 */
	private int mPendingCmd = 0;
	private byte[] mRomData;
	private int mPackageCount;
	/**
	 * True while the bracelet keeps reporting lost packages, so every reply is checked for more
	 * resends.
	 */
	private boolean mResending = false;

	public PhoneConnectBracelet(Context context, Handler handler, boolean upgrade) {
		mContext = context;
		mHandler = handler;
		mUpgrade = upgrade;
		mStepCountData = new StepCountData(context);
		BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
		BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
		// When Bluetooth is off, MSG_SEARCH_FAIL is posted and mScanner stays null, so no later
		// step can run.
		if (adapter == null || !adapter.isEnabled() || adapter.getBluetoothLeScanner() == null) {
			DebugUtil.printBloothlog("bluetooth is off");
			post(MSG_SEARCH_FAIL);
			return;
		}
		mScanner = adapter.getBluetoothLeScanner();
		ScanFilter filter = new ScanFilter.Builder().setServiceUuid(new ParcelUuid(SERVICE_UUID)).build();
		// The timeout is armed before scanning begins, so it also covers a scan that never reports
		// anything.
		mBleHandler.postDelayed(mScanTimeout, SCAN_PERIOD);
		mScanner.startScan(Collections.singletonList(filter), new ScanSettings.Builder().build(), mScanCallback);
	}

	public void syncAllStepCountData() {
		runOrWait(CMD_SYNC_ALL_DATA);
	}

	public void syncStepCountDataAfterLastSyncTime() {
		runOrWait(CMD_SYNC_SPECIFIED_DATA);
	}

	public void syncParameter() {
		runOrWait(CMD_SYNC_PARAMETER);
	}

	/**
	 * Reads the whole ROM into memory before anything is sent. On a read error it reports
	 * MSG_UPGRADE_FAIL and does not contact the bracelet.
	 */
	public void StartUpgrade(String romFilePath) {
		try {
			InputStream in = new FileInputStream(romFilePath);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			in.close();
			mRomData = out.toByteArray();
		} catch (IOException e) {
			DebugUtil.printBloothElog(TAG, "read rom failed: " + e);
			finish(MSG_UPGRADE_FAIL);
			return;
		}
		// Rounds up: a 33-byte ROM gives (33+15)/16 = 3 packages, and the last one carries 1 byte.
		mPackageCount = (mRomData.length + PACKAGE_DATA_SIZE - 1) / PACKAGE_DATA_SIZE;
		runOrWait(CMD_START_UPGRADE);
	}

	public void onDestroy() {
		mDestroyed = true;
		mBleHandler.removeCallbacksAndMessages(null);
		if (mScanner != null) {
			try {
				mScanner.stopScan(mScanCallback);
			} catch (IllegalStateException e) {
				// bluetooth already off
			}
		}
		if (mGatt != null) {
			mGatt.disconnect();
			mGatt.close();
			mGatt = null;
		}
	}

	/**
	 * Clearing mDone lets the new operation post its own result, even when an earlier one already
	 * finished.
	 */
	private void runOrWait(int cmd) {
		mDone = false;
		if (mReady) {
			run(cmd);
		} else {
			mPendingCmd = cmd;
		}
	}

	private void run(int cmd) {
		switch (cmd) {
		case CMD_SYNC_ALL_DATA:
			post(MSG_SYNC_RUNNING);
			mStepCountData.init();
			send(CMD_SYNC_ALL_DATA, new byte[] { CMD_SYNC_ALL_DATA });
			break;
		case CMD_SYNC_SPECIFIED_DATA:
			post(MSG_SYNC_RUNNING);
			mStepCountData.init();
			// When no usable sync time is found, the date bytes stay 0, which asks the bracelet
			// for all unsynced data.
			byte[] date = new byte[3];
			SyncRecord record = HealthyDBSyncRecordOperate.loadLastSyncRecord(mContext);
			String time = record == null ? null : record.getSyncTime();
			// The sync time must start with 8 digits, read as year, month and day; the year goes
			// out as an offset from 2000.
			if (time != null && time.length() >= 8 && time.substring(0, 8).matches("[0-9]{8}")) {
				date[0] = (byte) (Integer.parseInt(time.substring(0, 4)) - 2000);
				date[1] = (byte) Integer.parseInt(time.substring(4, 6));
				date[2] = (byte) Integer.parseInt(time.substring(6, 8));
			}
			send(CMD_SYNC_SPECIFIED_DATA, new byte[] { CMD_SYNC_SPECIFIED_DATA, date[0], date[1], date[2] });
			break;
		case CMD_SYNC_PARAMETER:
			send(CMD_SYNC_PARAMETER, parameterPacket());
			break;
		case CMD_START_UPGRADE:
			send(CMD_START_UPGRADE, new byte[] { CMD_START_UPGRADE, (byte) (mPackageCount >> 8),
					(byte) mPackageCount });
			break;
		}
	}

	/**
	 * Builds the 12-byte parameter packet from saved settings, using a default for each key never
	 * saved. The birthday setting holds an offset added to SlidingMenuBMIActivity.minYear. Every
	 * value is cast to a byte, so only its low 8 bits are sent.
	 */
	private byte[] parameterPacket() {
		int sportType = (Integer) SharedPreferencesUtils.getSharedPreferences(mContext, "pre_SportType", 0);
		int wearLocation = (Integer) SharedPreferencesUtils.getSharedPreferences(mContext, "pre_WearLocation", 0);
		int target = 7000;
		try {
			// The target is stored as text, so it is read with a String default and parsed; bad
			// text leaves it at 7000.
			target = Integer.parseInt((String) SharedPreferencesUtils.getSharedPreferences(mContext, "pre_MyTarget", "7000"));
		} catch (NumberFormatException e) {
			DebugUtil.printBloothElog(TAG, "bad target: " + e);
		}
		int sex = (Integer) SharedPreferencesUtils.getSharedPreferences(mContext, "pre_Sex", 0);
		int birthYear = (Integer) SharedPreferencesUtils.getSharedPreferences(mContext, "personal_birthday", 70) + SlidingMenuBMIActivity.minYear;
		int age = Calendar.getInstance().get(Calendar.YEAR) - birthYear;
		int distanceType = (Integer) SharedPreferencesUtils.getSharedPreferences(mContext, "pre_DistanceType", 1);
		int weightType = (Integer) SharedPreferencesUtils.getSharedPreferences(mContext, "pre_Weight_Type", 1);
		float height = StepDataConverterUtil.getHeightCm(mContext);
		float weight = StepDataConverterUtil.getWeightKg(mContext);
		// The target goes out as 3 big-endian bytes: 7000 becomes 0x00, 0x1B, 0x58.
		return new byte[] { CMD_SYNC_PARAMETER, (byte) sportType, (byte) wearLocation, (byte) (target >> 16),
				(byte) (target >> 8), (byte) target, (byte) sex, (byte) age, (byte) Math.round(height),
				(byte) Math.round(weight), (byte) distanceType, (byte) weightType };
	}

	private byte[] timePacket() {
		Calendar now = Calendar.getInstance();
		return new byte[] { CMD_SET_INTERVAL, (byte) (now.get(Calendar.YEAR) - 2000),
				(byte) (now.get(Calendar.MONTH) + 1), (byte) now.get(Calendar.DAY_OF_MONTH),
				(byte) now.get(Calendar.HOUR_OF_DAY), (byte) now.get(Calendar.MINUTE),
				(byte) now.get(Calendar.SECOND), STEP_TIME_INTERVAL };
	}

	/**
	 * Package numbers start at 1, and package n covers ROM bytes from (n-1)*16. For package 3 of a
	 * 40-byte ROM, from is 32 and to is min(48, 40) = 40, so the packet is 3 + 8 = 11 bytes.
	 */
	private void sendPackage(int number) {
		int from = (number - 1) * PACKAGE_DATA_SIZE;
		int to = Math.min(from + PACKAGE_DATA_SIZE, mRomData.length);
		byte[] packet = new byte[3 + to - from];
		packet[0] = CMD_UPGRADE_PACKAGE;
		packet[1] = (byte) (number >> 8);
		packet[2] = (byte) number;
		System.arraycopy(mRomData, from, packet, 3, to - from);
		send(CMD_UPGRADE_PACKAGE, packet);
	}

	private void send(int cmd, byte[] packet) {
		// Without a connection or write characteristic, the current operation fails at once
		// instead of waiting for a reply that cannot come.
		if (mGatt == null || mWriteCharacteristic == null) {
			finish(failCode());
			return;
		}
		// mCmd and the parser's command are set before the write, so that a fast reply is routed
		// to the right step.
		mCmd = cmd;
		mStepCountData.setSendDeviceCmd(cmd);
		mWriteCharacteristic.setValue(packet);
		// writeCharacteristic returning false means nothing was sent and no reply will arrive, so
		// the operation is ended here.
		if (!mGatt.writeCharacteristic(mWriteCharacteristic)) {
			DebugUtil.printBloothElog(TAG, "write failed, cmd " + cmd);
			finish(failCode());
		}
	}

	private int failCode() {
		return mUpgrade ? MSG_UPGRADE_FAIL : MSG_SYNC_FAIL;
	}

	private void onReply(byte[] value) {
		// The parser updates mStepCountData's fields; a return value of 0 means the packet was
		// accepted.
		int ret = mStepCountData.ParseData(NOTIFY_UUID.toString(), value, value.length);
		switch (mCmd) {
		case CMD_INQUIRY_FIRMWAREVERSION:
			if (ret != 0) {
				finish(MSG_CONNECT_FAIL);
				break;
			}
			mReady = true;
			// A command asked for during the handshake is taken out of the slot before it runs, so
			// it runs only once.
			if (mPendingCmd != 0) {
				int cmd = mPendingCmd;
				mPendingCmd = 0;
				run(cmd);
			}
			break;
		case CMD_SYNC_ALL_DATA:
		case CMD_SYNC_SPECIFIED_DATA:
			if (ret != 0) {
				finish(MSG_SYNC_FAIL);
			} else if (mStepCountData.mAllDataOk) {
				finish(MSG_SYNC_DATA_OK);
			}
			break;
		case CMD_SYNC_PARAMETER:
			if (ret != 0) {
				finish(MSG_SYNC_FAIL);
			} else {
				// A parameter sync takes two steps: after the parameters are accepted, the clock
				// and interval packet follows.
				send(CMD_SET_INTERVAL, timePacket());
			}
			break;
		case CMD_SET_INTERVAL:
			finish(ret != 0 ? MSG_SYNC_FAIL : MSG_SYNC_PARAMS_OK);
			break;
		case CMD_START_UPGRADE:
			if (ret != 0 || mStepCountData.mUpgradeState != 0) {
				finish(MSG_UPGRADE_FAIL);
			} else {
				post(MSG_UPGRADE_RUNNING);
				mResending = false;
				sendPackage(1);
			}
			break;
		case CMD_UPGRADE_PACKAGE:
			if (ret != 0) {
				finish(MSG_UPGRADE_FAIL);
				break;
			}
			int number = mStepCountData.getSendPackageNum();
			// Packages go out one per reply until the end of a 120-package block or the last
			// package. Then the bracelet's status decides the next step. With 300 packages, the
			// check happens after 120, 240 and 300.
			if (mResending || number % PACKAGES_PER_BLOCK == 0 || number == mPackageCount) {
				mResending = mStepCountData.getReTransferDataFlag();
				if (mResending) {
					// 重发手环报告丢失的包
					int blockStart = (number - 1) / PACKAGES_PER_BLOCK * PACKAGES_PER_BLOCK;
					sendPackage(blockStart + mStepCountData.mRetransData[0]);
				} else {
					// With no losses in the block, the bracelet is asked which package it wants
					// next.
					send(CMD_UPGRADE_NEXT_PACKAGE, new byte[] { CMD_UPGRADE_NEXT_PACKAGE });
				}
			} else {
				sendPackage(number + 1);
			}
			break;
		case CMD_UPGRADE_NEXT_PACKAGE:
			if (ret != 0) {
				finish(MSG_UPGRADE_FAIL);
			} else if (mStepCountData.getAllPackageReceivOver()) {
				finish(MSG_UPGRADE_OK);
			} else if (mStepCountData.getNextPackageRequest()) {
				mStepCountData.clearNextPackageRequest();
				sendPackage(mStepCountData.getSendPackageNum());
			}
			break;
		}
	}

	/**
	 * Only the first result of an operation reaches the activity. Clearing mCmd also makes later
	 * notifications be ignored.
	 */
	private void finish(int what) {
		if (mDone) {
			return;
		}
		mDone = true;
		mCmd = 0;
		isSyncStart = false;
		isUpgradeStart = false;
		post(what);
	}

	private void post(int what) {
		// After onDestroy, nothing more is sent to the activity's handler.
		if (!mDestroyed) {
			mHandler.sendEmptyMessage(what);
		}
	}

	private Runnable mScanTimeout = new Runnable() {
		@Override
		public void run() {
			// mScanner is set here because this runnable is only posted after mScanner has been
			// assigned.
			mScanner.stopScan(mScanCallback);
			DebugUtil.printBloothlog("no bracelet found");
			finish(MSG_SEARCH_FAIL);
		}
	};

	private ScanCallback mScanCallback = new ScanCallback() {
		@Override
		public void onScanResult(int callbackType, final ScanResult result) {
			mBleHandler.post(new Runnable() {
				@Override
				public void run() {
					// Several scan results can be queued before the scan stops; the mGatt check
					// connects only to the first.
					if (mDestroyed || mGatt != null) {
						return;
					}
					mBleHandler.removeCallbacks(mScanTimeout);
					mScanner.stopScan(mScanCallback);
					BluetoothDevice device = result.getDevice();
					DebugUtil.printBloothlog("found bracelet " + device.getAddress());
					HealthyAccountHolder.setDeviceMacAddress(mContext, device.getAddress());
					// autoConnect is false, so a direct connection attempt is made now rather than
					// waiting for the device.
					mGatt = device.connectGatt(mContext, false, mGattCallback);
				}
			});
		}

		@Override
		public void onScanFailed(int errorCode) {
			mBleHandler.post(new Runnable() {
				@Override
				public void run() {
					mBleHandler.removeCallbacks(mScanTimeout);
					finish(MSG_SEARCH_FAIL);
				}
			});
		}
	};

	private BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
			mBleHandler.post(new Runnable() {
				@Override
				public void run() {
					// Callbacks from a connection that has already been closed and replaced no
					// longer match mGatt and are dropped.
					if (mDestroyed || gatt != mGatt) {
						return;
					}
					if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
						gatt.discoverServices();
					} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
						DebugUtil.printBloothlog("bracelet disconnected, status " + status);
						mGatt.close();
						mGatt = null;
						// A drop before the handshake counts as a connect failure; later it fails
						// the running upgrade or sync. If a result was already posted, finish does
						// nothing.
						if (!mReady) {
							finish(MSG_CONNECT_FAIL);
						} else {
							finish(mUpgrade ? MSG_UPGRADE_FAIL : MSG_SYNC_FAIL_REMIND);
						}
					}
				}
			});
		}

		@Override
		public void onServicesDiscovered(final BluetoothGatt gatt, int status) {
			mBleHandler.post(new Runnable() {
				@Override
				public void run() {
					if (mDestroyed || gatt != mGatt) {
						return;
					}
					BluetoothGattService service = gatt.getService(SERVICE_UUID);
					BluetoothGattCharacteristic notify = service == null ? null : service.getCharacteristic(NOTIFY_UUID);
					mWriteCharacteristic = service == null ? null : service.getCharacteristic(WRITE_UUID);
					if (notify == null || mWriteCharacteristic == null || !gatt.setCharacteristicNotification(notify, true)) {
						finish(MSG_CONNECT_FAIL);
						return;
					}
					BluetoothGattDescriptor descriptor = notify.getDescriptor(CLIENT_CONFIG_UUID);
					// Without the configuration descriptor there is no write to wait for, so the
					// handshake goes straight to the firmware inquiry.
					if (descriptor == null) {
						send(CMD_INQUIRY_FIRMWAREVERSION, new byte[] { CMD_INQUIRY_FIRMWAREVERSION });
						return;
					}
					descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
					gatt.writeDescriptor(descriptor);
				}
			});
		}

		@Override
		public void onDescriptorWrite(final BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
			mBleHandler.post(new Runnable() {
				@Override
				public void run() {
					// The inquiry is sent whatever the descriptor write's status was.
					if (!mDestroyed && gatt == mGatt) {
						send(CMD_INQUIRY_FIRMWAREVERSION, new byte[] { CMD_INQUIRY_FIRMWAREVERSION });
					}
				}
			});
		}

		@Override
		public void onCharacteristicChanged(final BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			// The bytes are copied on the callback thread because the characteristic's value may
			// be replaced before the posted runnable runs.
			final byte[] value = Arrays.copyOf(characteristic.getValue(), characteristic.getValue().length);
			mBleHandler.post(new Runnable() {
				@Override
				public void run() {
					if (!mDestroyed && gatt == mGatt && mCmd != 0) {
						onReply(value);
					}
				}
			});
		}
	};
}
