/*
 * The Bluetooth stack calls these methods outside the main thread. Each event is reported by local
 * broadcast rather than by touching the screens directly.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;

/**
 * Turns what the racket's GATT connection reports into BleConnection's broadcasts. Services are
 * looked up as soon as the link is up.
 */
class BleGattCallback extends BluetoothGattCallback {
	final BleConnection connection;

	BleGattCallback(BleConnection connection) {
		this.connection = connection;
	}

	@Override
	public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
		// The status is not checked; only the new state decides. Discovery starts right after the
		// connected broadcast, and its result arrives in onServicesDiscovered.
		if (newState == BluetoothProfile.STATE_CONNECTED) {
			connection.broadcast(new Intent(BleConnection.ACTION_GATT_CONNECTED));
			gatt.discoverServices();
		} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
			connection.broadcast(new Intent(BleConnection.ACTION_GATT_DISCONNECTED));
		}
	}

	@Override
	public void onServicesDiscovered(BluetoothGatt gatt, int status) {
		// A failed discovery sends nothing, so writes and notifications stay impossible on this
		// connection.
		if (status == BluetoothGatt.GATT_SUCCESS) {
			connection.broadcast(new Intent(BleConnection.ACTION_GATT_SERVICES_DISCOVERED));
		}
	}

	@Override
	public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
		Intent intent = new Intent(BleConnection.ACTION_DATA_AVAILABLE);
		// The full lower-case UUID string, e.g. 0000ffe4-0000-1000-8000-00805f9b34fb. Receivers
		// match AppPaths codes by checking that it contains them.
		intent.putExtra(BleConnection.EXTRA_CHARACTERISTIC, characteristic.getUuid().toString());
		// A copy, as the next notification may change the value before this one is delivered.
		intent.putExtra(BleConnection.EXTRA_DATA, characteristic.getValue().clone());
		connection.broadcast(intent);
	}
}
