/*
 * Stand-in for the fitness bracelet: a Bluetooth LE device that Robolectric's Bluetooth shadows let the app
 * find (a scan result advertising the bracelet's service) and connect (a GATT holding that service). It answers
 * every command the app writes with the packets the app's parser reads: the days of half-hour records it holds,
 * its firmware version and id, the sport parameters and time it is sent, and a firmware upgrade that takes the
 * packages, reports missing ones and ends with the version carried in the image's first two bytes.
 */
package standin.bracelet;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenbeza.healthy.activity.PhoneConnectBracelet;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * powerOn must run first: it enables the adapter, adds the device's scan result and installs
 * onNewGattConnection. For each app connection, that builds the GATT service, wraps the app's
 * callback so every characteristic write is forwarded and then answered, and posts the connected
 * state. Answers are posted to the main looper, so they arrive only as it runs. answer dispatches
 * on the first request byte; a byte equal to the loseConnectionOn command disconnects instead and
 * stays set. Days once sent are marked synced, so a 0x13 request with a zero date sends only
 * unsent days. 0x16 sizes the slots as count plus one, since packages are numbered from 1. A
 * missOnce number is left empty once. 0x18 names the first empty slot, or with none empty installs
 * the version from package 1's first two bytes. A 48-record day is 144 bytes: 12 in the first
 * packet, then 15 per packet.
 */
public class Bracelet {
	public static final int WALK = 1, SLEEP = 2;

	public final String address;
	public int firmwareVersion;
	public final byte[] id = { 0x10, 0x20, 0x30, 0x40, 0x50, 0x60 };
	/** The last sport parameters (0x11) and time (0x12) packets the app sent. */
	public byte[] parameters;
	public byte[] time;
	/** How many firmware packages the app sent, resends included. */
	public int packagesReceived;

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final TreeMap<String, int[][]> days = new TreeMap<String, int[][]>();
	private final Set<String> synced = new HashSet<String>();
	private BluetoothDevice device;
	private byte[][] packages;
	private int highestPackage;
	private final Set<Integer> missOnce = new HashSet<Integer>();
	private int dropOn = -1;

	public Bracelet(Context context, String address, int firmwareVersion) {
		this.context = context;
		this.address = address;
		this.firmwareVersion = firmwareVersion;
	}

	/**
	 * Holds one day of records: records[k] = {type, steps} for the half hour ending at (k+1)*30 minutes; a day so
	 * far (today) holds fewer than 48, and is sent as it is.
	 */
	public void addDay(int year, int month, int day, int[][] records) {
		days.put(String.format("%04d%02d%02d", year, month, day), records);
	}

	/** The next time package number arrives it is taken as corrupt and reported missing. */
	public void missOnce(int packageNumber) {
		missOnce.add(packageNumber);
	}

	/** Switches the phone's Bluetooth on and starts advertising the bracelet's service. */
	public void powerOn() {
		BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
		shadowOf(adapter).setEnabled(true);
		device = adapter.getRemoteDevice(address);
		shadowOf(device).setName("Bracelet");
		shadowOf(device).setGattConnectionInterceptor(this::onNewGattConnection);
		shadowOf(adapter.getBluetoothLeScanner()).addScanResult(
				new ScanResult(device, ScanRecord.parseFromBytes(advertisement()), -50, 0));
	}

	/** The link drops when the app next sends this command, before any answer. */
	public void loseConnectionOn(int command) {
		dropOn = command;
	}

	private byte[] advertisement() {
		ByteBuffer uuid = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
		UUID service = PhoneConnectBracelet.SERVICE_UUID;
		uuid.putLong(service.getLeastSignificantBits()).putLong(service.getMostSignificantBits());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { 2, 0x01, 0x06, 17, 0x07 }, 0, 5);
		out.write(uuid.array(), 0, 16);
		byte[] name = "Bracelet".getBytes();
		out.write(name.length + 1);
		out.write(0x09);
		out.write(name, 0, name.length);
		return out.toByteArray();
	}

	/** One connection the app opened: its GATT, the app's callback and the notifying characteristic. */
	private class Link {
		BluetoothGatt gatt;
		BluetoothGattCallback app;
		BluetoothGattCharacteristic notify;

		void notifyApp(final byte[] packet) {
			handler.post(() -> {
				notify.setValue(packet);
				app.onCharacteristicChanged(gatt, notify, packet);
			});
		}
	}

	private void onNewGattConnection(BluetoothGatt gatt) {
		final Link link = new Link();
		link.gatt = gatt;
		final ShadowBluetoothGatt shadow = shadowOf(gatt);
		BluetoothGattService service = new BluetoothGattService(PhoneConnectBracelet.SERVICE_UUID,
				BluetoothGattService.SERVICE_TYPE_PRIMARY);
		link.notify = new BluetoothGattCharacteristic(PhoneConnectBracelet.NOTIFY_UUID,
				BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
		link.notify.addDescriptor(new BluetoothGattDescriptor(PhoneConnectBracelet.CLIENT_CONFIG_UUID,
				BluetoothGattDescriptor.PERMISSION_WRITE));
		BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(PhoneConnectBracelet.WRITE_UUID,
				BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
		service.addCharacteristic(link.notify);
		service.addCharacteristic(write);
		shadow.addDiscoverableService(service);
		shadow.allowCharacteristicNotification(link.notify);
		link.app = shadow.getGattCallback();
		shadow.setGattCallback(new BluetoothGattCallback() {
			@Override
			public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
				link.app.onConnectionStateChange(g, status, newState);
			}

			@Override
			public void onServicesDiscovered(BluetoothGatt g, int status) {
				link.app.onServicesDiscovered(g, status);
			}

			@Override
			public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
				link.app.onDescriptorWrite(g, descriptor, status);
			}

			@Override
			public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
				link.app.onCharacteristicWrite(g, c, status);
				final byte[] request = shadow.getLatestWrittenBytes().clone();
				handler.post(() -> answer(link, request));
			}
		});
		handler.post(() -> shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS,
				BluetoothProfile.STATE_CONNECTED));
	}

	private void answer(Link link, byte[] request) {
		if (request[0] == dropOn) {
			shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_FAILURE, BluetoothProfile.STATE_DISCONNECTED);
			return;
		}
		switch (request[0]) {
		case 0x15:
			reply(link, 0x5B, 0x10, 0, firmwareVersion >> 8, firmwareVersion, id[0], id[1], id[2], id[3], id[4], id[5]);
			break;
		case 0x14:
			sendDays(link, 0x04, new ArrayList<String>(days.keySet()));
			break;
		case 0x13:
			List<String> wanted = new ArrayList<String>();
			String from = String.format("%04d%02d%02d", 2000 + request[1], request[2], request[3]);
			boolean unsynced = request[1] == 0 && request[2] == 0 && request[3] == 0;
			for (String date : days.keySet()) {
				if (unsynced ? !synced.contains(date) : date.compareTo(from) >= 0) {
					wanted.add(date);
				}
			}
			sendDays(link, 0x03, wanted);
			break;
		case 0x11:
			parameters = request;
			reply(link, 0x5B, 0x01, 0);
			break;
		case 0x12:
			time = request;
			reply(link, 0x5B, 0x02, 0);
			break;
		case 0x16:
			packages = new byte[((request[1] & 0xFF) << 8 | (request[2] & 0xFF)) + 1][];
			highestPackage = 0;
			reply(link, 0x5B, 0x11, 0, 0);
			break;
		case 0x17:
			takePackage(link, request);
			break;
		case 0x18:
			int next = firstMissing(1, packages.length - 1);
			if (next == 0) {
				install();
				reply(link, 0x5A, 0x13, 0, 0xFF, 0xFF);
			} else {
				reply(link, 0x5A, 0x13, 0, next >> 8, next);
			}
			break;
		}
	}

	private void takePackage(Link link, byte[] request) {
		packagesReceived++;
		int number = (request[1] & 0xFF) << 8 | (request[2] & 0xFF);
		if (!missOnce.remove(number)) {
			packages[number] = Arrays.copyOfRange(request, 3, request.length);
		}
		highestPackage = Math.max(highestPackage, number);
		int blockStart = (number - 1) / PhoneConnectBracelet.PACKAGES_PER_BLOCK * PhoneConnectBracelet.PACKAGES_PER_BLOCK;
		int[] status = new int[15];
		for (int k = 1; k <= PhoneConnectBracelet.PACKAGES_PER_BLOCK && blockStart + k <= highestPackage; k++) {
			if (packages[blockStart + k] == null) {
				status[(k - 1) / 8] |= 1 << ((k - 1) % 8);
			}
		}
		int[] packet = new int[20];
		packet[0] = 0x5B;
		packet[1] = 0x12;
		packet[3] = number >> 8;
		packet[4] = number;
		System.arraycopy(status, 0, packet, 5, 15);
		reply(link, packet);
	}

	private int firstMissing(int from, int to) {
		for (int n = from; n <= to; n++) {
			if (packages[n] == null) {
				return n;
			}
		}
		return 0;
	}

	private void install() {
		byte[] image = packages[1];
		firmwareVersion = (image[0] & 0xFF) << 8 | (image[1] & 0xFF);
	}

	/** Each day: a first packet with its date, interval and count, records packets, then FE (or FF after the last day). */
	private void sendDays(Link link, int cmd, List<String> dates) {
		if (dates.isEmpty()) {
			reply(link, 0x5A, cmd, 0xFF);
		}
		for (int d = 0; d < dates.size(); d++) {
			String date = dates.get(d);
			int[][] records = days.get(date);
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			for (int[] record : records) {
				data.write(record[0]);
				data.write(record[1] >> 8);
				data.write(record[1]);
			}
			byte[] bytes = data.toByteArray();
			int year = Integer.parseInt(date.substring(0, 4)) - 2000;
			int month = Integer.parseInt(date.substring(4, 6));
			int day = Integer.parseInt(date.substring(6, 8));
			ByteArrayOutputStream first = new ByteArrayOutputStream();
			first.write(new byte[] { 0x5A, (byte) cmd, 0x01, (byte) year, (byte) month, (byte) day, 30, (byte) records.length }, 0, 8);
			first.write(bytes, 0, Math.min(12, bytes.length));
			link.notifyApp(first.toByteArray());
			int sn = 2;
			for (int i = 12; i < bytes.length; i += 15, sn++) {
				ByteArrayOutputStream packet = new ByteArrayOutputStream();
				packet.write(new byte[] { 0x5A, (byte) cmd, (byte) sn }, 0, 3);
				packet.write(bytes, i, Math.min(15, bytes.length - i));
				link.notifyApp(packet.toByteArray());
			}
			reply(link, 0x5A, cmd, d == dates.size() - 1 ? 0xFF : 0xFE);
			synced.add(date);
		}
	}

	private void reply(Link link, int... values) {
		byte[] packet = new byte[values.length];
		for (int i = 0; i < values.length; i++) {
			packet[i] = (byte) values[i];
		}
		link.notifyApp(packet);
	}

}
