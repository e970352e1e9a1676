/*
 * Owns one GATT connection. The constructor registers a local receiver and starts connecting;
 * BleGattCallback turns GATT events into local broadcasts, and BleBroadcastReceiver hands them to
 * whichever BleDataReceiver was set last. Writes and notification changes look up their service
 * and characteristic on every call and do nothing until service discovery has succeeded, so
 * callers wait for ACTION_GATT_SERVICES_DISCOVERED. disconnect removes the registration and closes
 * the GATT client, after which this connection cannot be reused.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.example.kulangxiaoyu.app.MyApplication;

import java.util.UUID;

/**
 * The connection to the racket over Bluetooth LE, kept as MyApplication.deviceConnection. It
 * connects as soon as it is made and broadcasts (in the app) what happens as the intents
 * ACTION_GATT_CONNECTED, ACTION_GATT_DISCONNECTED, ACTION_GATT_SERVICES_DISCOVERED and
 * ACTION_DATA_AVAILABLE (with the characteristic's UUID and its bytes); the screen set by
 * setDataReceiver gets each one. Services and characteristics are named by the four hex digits of
 * their 16-bit codes, as AppPaths keeps them ("ffe5").
 */
public class BleConnection {
	public static final String ACTION_GATT_CONNECTED = "com.rfstar.ble.service.ACTION_GATT_CONNECTED";
	public static final String ACTION_GATT_DISCONNECTED = "com.rfstar.ble.service.ACTION_GATT_DISCONNECTED";
	public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.rfstar.ble.service.ACTION_GATT_SERVICES_DISCOVERED";
	public static final String ACTION_DATA_AVAILABLE = "com.rfstar.ble.service.ACTION_DATA_AVAILABLE";
	public static final String EXTRA_CHARACTERISTIC = "com.rfstar.ble.service.characteristic";
	public static final String EXTRA_DATA = "com.rfstar.ble.service.EXTRA_DATA";
	/** The descriptor through which the racket is told to notify a characteristic. */
	private static final UUID CLIENT_CONFIG = fullUuid("2902");

	/** The racket's name as it was found by the scan. */
	public String connectedName;
	/**
	 * The racket's Bluetooth address, passed to the receiver with every broadcast as inputfrom.
	 */
	public String address;
	/**
	 * Null until setDataReceiver is called. BleBroadcastReceiver drops broadcasts until then.
	 */
	BleDataReceiver receiver;
	private final MyApplication app;
	private final BleBroadcastReceiver broadcastReceiver;
	/**
	 * Created by connectGatt in the constructor and closed by disconnect. Every write and
	 * notification change goes through it.
	 */
	public final BluetoothGatt gatt;

	public BleConnection(MyApplication app, BluetoothDevice device) {
		this.app = app;
		connectedName = device.getName();
		address = device.getAddress();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_GATT_CONNECTED);
		filter.addAction(ACTION_GATT_DISCONNECTED);
		filter.addAction(ACTION_GATT_SERVICES_DISCOVERED);
		filter.addAction(ACTION_DATA_AVAILABLE);
		broadcastReceiver = new BleBroadcastReceiver(this);
		// Registered before connectGatt, so the callback's first broadcasts already find a
		// receiver.
		LocalBroadcastManager.getInstance(app).registerReceiver(broadcastReceiver, filter);
		// With autoConnect false, the connection is attempted directly now rather than whenever
		// the racket shows up.
		gatt = device.connectGatt(app, false, new BleGattCallback(this));
	}

	/** The Bluetooth base UUID with the given 16-bit code, e.g. "ffe4". */
	public static UUID fullUuid(String code) {
		// E.g. "ffe4" gives 0000ffe4-0000-1000-8000-00805f9b34fb. The code must be four hex digits
		// for the result to be a 16-bit short UUID.
		return UUID.fromString("0000" + code + "-0000-1000-8000-00805f9b34fb");
	}

	/** The screen in front, which gets every broadcast of this connection. */
	public void setDataReceiver(BleDataReceiver receiver) {
		// Replaces any earlier receiver, so only one screen gets the broadcasts at a time.
		this.receiver = receiver;
	}

	void broadcast(Intent intent) {
		// Sent through LocalBroadcastManager, so only this app's receivers see the racket's
		// events.
		LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
	}

	private BluetoothGattCharacteristic find(String serviceUuid, String charUuid) {
		BluetoothGattService service = gatt.getService(fullUuid(serviceUuid));
		// getService returns null before discovery, or when the racket lacks that service; null is
		// then returned instead of throwing.
		return service == null ? null : service.getCharacteristic(fullUuid(charUuid));
	}

	/** Sends a command packet to the racket. Nothing is sent before its services are known. */
	public void writeCharacteristic(String serviceUuid, String charUuid, byte[] data) {
		BluetoothGattCharacteristic characteristic = find(serviceUuid, charUuid);
		if (characteristic != null) {
			characteristic.setValue(data);
			// The value is set on the characteristic object and handed to writeCharacteristic.
			// BleGattCallback broadcasts nothing when the write completes.
			gatt.writeCharacteristic(characteristic);
		}
	}

	/** Asks the racket to notify (or stop notifying) the characteristic's changes. */
	public void enableNotification(String serviceUuid, String charUuid, boolean enable) {
		BluetoothGattCharacteristic characteristic = find(serviceUuid, charUuid);
		if (characteristic != null) {
			// setCharacteristicNotification only switches local delivery. The descriptor write
			// below is what tells the racket to send.
			gatt.setCharacteristicNotification(characteristic, enable);
			BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
			// A characteristic without the 2902 descriptor gets only the local switch.
			if (descriptor != null) {
				descriptor.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
						: BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
				gatt.writeDescriptor(descriptor);
			}
		}
	}

	/** Ends the connection; its broadcasts stop reaching the screens. */
	public void disconnect() {
		// Unregistered first, so no broadcast caused by the disconnect reaches a screen.
		LocalBroadcastManager.getInstance(app).unregisterReceiver(broadcastReceiver);
		gatt.disconnect();
		// close releases the GATT client, and gatt cannot be used again afterwards. Reconnecting
		// needs a new BleConnection.
		gatt.close();
	}
}
