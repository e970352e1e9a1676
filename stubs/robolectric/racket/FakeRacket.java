/*
 * Stand-in for the racket (the Bluetooth LE sensor on the badminton racket), through Robolectric's
 * Bluetooth shadows: a BluetoothDevice with the name, address and product id ("N1", "M1": the two
 * the app accepts) that a test gives it. advertise() reports it to every running LE scan, with the
 * product id in its manufacturer data as the app reads it. When the app connects (connectGatt), it
 * takes the link, offers its GATT services (N/A products: service 1000 with 2000 to write and 3000
 * to notify; others: ffe0 with ffe4 to notify and ffe9 to write, and ffe5 with ffe9 to write) and,
 * once the app has switched notifications on, answers each command that the app writes with
 * frames in the racket's format: 5F 60, command byte, data, checksum = low 8 bits of the sum of all
 * bytes before it; numbers high byte first. What it answers comes from what the test gave it:
 *   02 time sync          -> 02 status (0: accepted; see needsLogin)
 *   03 02 start of a sync -> per day, newest first: 07 record (day, strokes, duration) and
 *                            08 summary (smash, parry, pick, empty, max speed, high-far, drive, cut),
 *                            then the end mark 20 00, twice (MainMessageHandler acts on every
 *                            other end mark, as CheckMotionActivity does on 22 00)
 *   03 03 live sample     -> 0A per swing since the last sample (type, speed, force, angle)
 *   04 NN stroke detail   -> 05 per swing (type, speed, force, angle, time) of day NN (1: the first
 *                            day that the sync sends, 2: the next...), then 22 00 twice
 *   28 battery query      -> 28 battery
 *   30 01 version query   -> 30 01 00 and the five characters of the firmware version
 *   A1 / A2 (rename) / A5 -> the frame echoed (A2 also renames the racket)
 *   31 firmware update    -> (ffe0 products; N/A products update through their DFU bootloader) YMODEM
 *                            with CRC as ByteUtils describes: 'C' 43, then per 133-byte frame (written
 *                            in pieces) 06 43 for the header frame (name, length), 06 for a data frame,
 *                            15 for a bad one; 06 for the end (04) and for the empty header that closes
 *                            the session, after which the racket runs the new firmware (firmware,
 *                            versionAfterUpdate).
 * Frames with a wrong checksum and unknown commands are ignored. Answers arrive on the main looper.
 */
package racket;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;
import java.util.UUID;

public class FakeRacket {

	/** One day's figures, as the racket keeps them. epochDay counts days since 1970-01-01. */
	public static class Day {
		public final int epochDay;
		public int strokes;
		public int duration;
		public int smash;
		public int parry;
		public int pick;
		public int empty;
		public int maxSpeed;
		public int highFar;
		public int drive;
		public int cut;

		Day(int epochDay) {
			this.epochDay = epochDay;
		}
	}

	/** Stroke types in the racket's frames (the app's showSportData reads the same codes). */
	public static final int SMASH = 4, PARRY = 5, PICK = 6, HIGH_FAR = 7, DRIVE = 8, CUT = 9, EMPTY = 0;

	private static final UUID CLIENT_CONFIG = uuid("2902");

	private final BluetoothDevice device;
	private final String pid;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final TreeMap<Integer, Day> days = new TreeMap<Integer, Day>();
	private final List<int[]> swings = new ArrayList<int[]>();
	private int sampled;
	/** Every command that the app wrote, in order. */
	public final List<byte[]> received = new ArrayList<byte[]>();
	private int battery = 80;
	private String version = "V1.00";
	private boolean needsLogin;
	private BluetoothGatt gatt;
	private BluetoothGattCallback app;
	private BluetoothGattCharacteristic notifyCharacteristic;
	private boolean notifying;
	private boolean updating;
	private final ByteArrayOutputStream frame = new ByteArrayOutputStream();
	private final ByteArrayOutputStream image = new ByteArrayOutputStream();
	private int imageLength;
	private String versionAfterUpdate;
	/** The firmware that the last update wrote into the racket, or null. */
	public byte[] firmware;

	public FakeRacket(String name, String address, String pid) {
		this.pid = pid;
		device = adapter().getRemoteDevice(address);
		shadowOf(device).setName(name);
		shadowOf(device).setGattConnectionInterceptor(this::accept);
	}

	private static BluetoothAdapter adapter() {
		Context context = RuntimeEnvironment.getApplication();
		return ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
	}

	private static UUID uuid(String code) {
		return UUID.fromString("0000" + code + "-0000-1000-8000-00805f9b34fb");
	}

	public BluetoothDevice device() {
		return device;
	}

	public FakeRacket battery(int percent) {
		battery = percent;
		return this;
	}

	/** The firmware version, five characters ("V1.02"). */
	public FakeRacket version(String version) {
		this.version = version;
		return this;
	}

	/** The version that the racket reports once a firmware update has gone through. */
	public FakeRacket versionAfterUpdate(String version) {
		versionAfterUpdate = version;
		return this;
	}

	/** True: the racket refuses the time sync (status 1), asking for a login on the racket. */
	public FakeRacket needsLogin(boolean needsLogin) {
		this.needsLogin = needsLogin;
		return this;
	}

	/** The figures of a day (made empty when new). */
	public Day day(LocalDate date) {
		int epochDay = (int) date.toEpochDay();
		Day day = days.get(epochDay);
		if (day == null) {
			day = new Day(epochDay);
			days.put(epochDay, day);
		}
		return day;
	}

	/** A stroke now: it counts into today's figures and goes to the next live sample. */
	public void swing(int type, int speed, int force, int angle) {
		swing(LocalDateTime.now(), type, speed, force, angle);
	}

	/** A stroke at a time of the racket's clock: it counts into that day's figures. */
	public void swing(LocalDateTime at, int type, int speed, int force, int angle) {
		Day day = day(at.toLocalDate());
		day.strokes++;
		day.maxSpeed = Math.max(day.maxSpeed, speed);
		switch (type) {
		case SMASH: day.smash++; break;
		case PARRY: day.parry++; break;
		case PICK: day.pick++; break;
		case HIGH_FAR: day.highFar++; break;
		case DRIVE: day.drive++; break;
		case CUT: day.cut++; break;
		default: day.empty++; break;
		}
		swings.add(new int[] { type, speed, force, angle, (int) at.toEpochSecond(ZoneOffset.UTC) });
	}

	/** Reports the racket to every LE scan running now, at the given signal strength (dBm). */
	public void advertise(int rssi) {
		// AD structures: flags; manufacturer data (length 7, type FF) with the product id's two
		// characters last one first, as the app reads them back.
		byte[] record = { 2, 0x01, 0x06, 7, (byte) 0xFF, (byte) pid.charAt(1), (byte) pid.charAt(0), 0, 0, 0, 0 };
		for (BluetoothAdapter.LeScanCallback callback : new ArrayList<BluetoothAdapter.LeScanCallback>(
				shadowOf(adapter()).getLeScanCallbacks())) {
			callback.onLeScan(device, rssi, record);
		}
	}

	public boolean isConnected() {
		return gatt != null && shadowOf(gatt).isConnected();
	}

	/** The racket goes out of reach: the link drops. */
	public void dropLink() {
		shadowOf(gatt).notifyDisconnection(device.getAddress());
	}

	/** The app's connectGatt: the racket offers its services and takes the link. */
	private void accept(BluetoothGatt gatt) {
		this.gatt = gatt;
		ShadowBluetoothGatt shadow = shadowOf(gatt);
		boolean secondGeneration = pid.startsWith("A") || pid.startsWith("N");
		BluetoothGattService main = new BluetoothGattService(uuid(secondGeneration ? "1000" : "ffe0"),
				BluetoothGattService.SERVICE_TYPE_PRIMARY);
		notifyCharacteristic = new BluetoothGattCharacteristic(uuid(secondGeneration ? "3000" : "ffe4"),
				BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_READ,
				BluetoothGattCharacteristic.PERMISSION_READ);
		notifyCharacteristic.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
				BluetoothGattDescriptor.PERMISSION_WRITE | BluetoothGattDescriptor.PERMISSION_READ));
		main.addCharacteristic(notifyCharacteristic);
		main.addCharacteristic(writable(secondGeneration ? "2000" : "ffe9"));
		shadow.addDiscoverableService(main);
		if (!secondGeneration) {
			BluetoothGattService write = new BluetoothGattService(uuid("ffe5"),
					BluetoothGattService.SERVICE_TYPE_PRIMARY);
			write.addCharacteristic(writable("ffe9"));
			shadow.addDiscoverableService(write);
		}
		shadow.allowCharacteristicNotification(notifyCharacteristic);
		app = shadow.getGattCallback();
		shadow.setGattCallback(new Link());
		handler.post(() -> shadowOf(gatt).notifyConnection(device.getAddress()));
	}

	private static BluetoothGattCharacteristic writable(String code) {
		return new BluetoothGattCharacteristic(uuid(code), BluetoothGattCharacteristic.PROPERTY_WRITE
				| BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE);
	}

	/** The racket's side of the link: sees what the app writes, passes everything on to the app. */
	private class Link extends BluetoothGattCallback {
		@Override
		public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
			app.onConnectionStateChange(g, status, newState);
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt g, int status) {
			app.onServicesDiscovered(g, status);
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
			notifying = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
			app.onDescriptorWrite(g, descriptor, status);
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
			byte[] command = characteristic.getValue().clone();
			app.onCharacteristicWrite(g, characteristic, status);
			received.add(command);
			handler.post(() -> answer(command));
		}
	}

	private void answer(byte[] c) {
		if (updating) {
			ymodem(c);
			return;
		}
		if (c.length < 4 || c[0] != 0x5F || c[1] != 0x60 || checksum(Arrays.copyOf(c, c.length - 1)) != c[c.length - 1]) {
			return;
		}
		switch (c[2] & 0xFF) {
		case 0x02:
			send(0x02, needsLogin ? 1 : 0);
			break;
		case 0x03:
			if (c[3] == 0x02) {
				for (Day d : days.descendingMap().values()) {
					send(0x07, hi(d.epochDay), lo(d.epochDay), 0, 0, hi(d.strokes), lo(d.strokes), hi(d.duration),
							lo(d.duration));
					send(0x08, hi(d.smash), lo(d.smash), hi(d.parry), lo(d.parry), hi(d.pick), lo(d.pick), hi(d.empty),
							lo(d.empty), hi(d.maxSpeed), lo(d.maxSpeed), hi(d.highFar), lo(d.highFar), hi(d.drive),
							lo(d.drive), hi(d.cut), lo(d.cut));
				}
				send(0x20, 0);
				send(0x20, 0);
			} else if (c[3] == 0x03) {
				for (; sampled < swings.size(); sampled++) {
					int[] s = swings.get(sampled);
					send(0x0A, s[0], hi(s[1]), lo(s[1]), hi(s[2]), lo(s[2]), hi(s[3]), lo(s[3]));
				}
			}
			break;
		case 0x04:
			List<Integer> synced = new ArrayList<Integer>(days.descendingKeySet());
			for (int[] s : swings) {
				if (c[3] < 1 || c[3] > synced.size() || s[4] / 86400 != synced.get(c[3] - 1)) {
					continue;
				}
				send(0x05, s[0], hi(s[1]), lo(s[1]), hi(s[2]), lo(s[2]), hi(s[3]), lo(s[3]), s[4] >>> 24, s[4] >>> 16,
						s[4] >>> 8, s[4]);
			}
			send(0x22, 0);
			send(0x22, 0);
			break;
		case 0x31:
			if (!pid.startsWith("A") && !pid.startsWith("N")) {
				updating = true;
				frame.reset();
				push(new byte[] { 0x43 });
			}
			break;
		case 0x28:
			send(0x28, hi(battery), lo(battery));
			break;
		case 0x30:
			byte[] v = version.getBytes(StandardCharsets.US_ASCII);
			send(0x30, 0x01, 0x00, v[0], v[1], v[2], v[3], v[4]);
			break;
		case 0xA2:
			shadowOf(device).setName(new String(c, 3, c.length - 4, StandardCharsets.UTF_8).trim());
			push(c);
			break;
		case 0xA1:
		case 0xA5:
			push(c);
			break;
		default:
			break;
		}
	}

	/** The racket's side of a YMODEM firmware update (see the top of this file). */
	private void ymodem(byte[] c) {
		if (frame.size() == 0 && c.length == 1 && c[0] == 0x04) {
			push(new byte[] { 0x06 });
			return;
		}
		frame.write(c, 0, c.length);
		if (frame.size() < 133) {
			return;
		}
		byte[] f = frame.toByteArray();
		frame.reset();
		byte[] data = Arrays.copyOfRange(f, 3, 131);
		int crc = ((f[131] & 0xFF) << 8) | (f[132] & 0xFF);
		if (f.length != 133 || f[0] != 0x01 || (byte) ~f[1] != f[2] || crc16(data) != crc) {
			push(new byte[] { 0x15 });
		} else if (f[1] != 0) {
			image.write(data, 0, data.length);
			push(new byte[] { 0x06 });
		} else if (data[0] != 0) {
			// The header: the file's name, a zero byte, its length in decimal.
			String header = new String(data, StandardCharsets.US_ASCII);
			String length = header.substring(header.indexOf('\0') + 1);
			imageLength = Integer.parseInt(length.substring(0, length.indexOf('\0')));
			image.reset();
			push(new byte[] { 0x06, 0x43 });
		} else {
			firmware = Arrays.copyOf(image.toByteArray(), imageLength);
			if (versionAfterUpdate != null) {
				version = versionAfterUpdate;
			}
			updating = false;
			push(new byte[] { 0x06 });
		}
	}

	/** CRC-16/XMODEM (polynomial 0x1021, from 0), as YMODEM frames carry it. */
	private static int crc16(byte[] data) {
		int crc = 0;
		for (byte b : data) {
			crc ^= (b & 0xFF) << 8;
			for (int i = 0; i < 8; i++) {
				crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
			}
		}
		return crc & 0xFFFF;
	}

	private static int hi(int value) {
		return value >> 8;
	}

	private static int lo(int value) {
		return value;
	}

	private static byte checksum(byte[] bytes) {
		int sum = 0;
		for (byte b : bytes) {
			sum += b;
		}
		return (byte) sum;
	}

	private void send(int command, int... data) {
		byte[] frame = new byte[data.length + 4];
		frame[0] = 0x5F;
		frame[1] = 0x60;
		frame[2] = (byte) command;
		for (int i = 0; i < data.length; i++) {
			frame[i + 3] = (byte) data[i];
		}
		frame[frame.length - 1] = checksum(Arrays.copyOf(frame, frame.length - 1));
		push(frame);
	}

	/** A notification of the racket's notify characteristic, if the app has switched them on. */
	private void push(byte[] frame) {
		if (notifying && isConnected()) {
			notifyCharacteristic.setValue(frame);
			app.onCharacteristicChanged(gatt, notifyCharacteristic, frame);
		}
	}
}
