package com.symevan.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.util.List;

/**
 * One Bluetooth LE connection to the reader: connects by address, discovers the GATT services once
 * connected, passes on the characteristics the reader notifies, and writes characteristics.
 */
public class BluetoothLeClass {

	public interface OnServiceDiscoverListener {
		void onServiceDiscover(BluetoothGatt gatt);
	}

	public interface OnDataAvailableListener {
		void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);
	}

	public interface OnDisconnectListener {
		void onDisconnect(BluetoothGatt gatt);
	}

	private final Context context;
	private BluetoothAdapter adapter;
	private BluetoothGatt gatt;
	private OnServiceDiscoverListener serviceDiscoverListener;
	private OnDataAvailableListener dataAvailableListener;
	private OnDisconnectListener disconnectListener;

	private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				gatt.discoverServices();
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED && disconnectListener != null) {
				disconnectListener.onDisconnect(gatt);
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			if (status == BluetoothGatt.GATT_SUCCESS && serviceDiscoverListener != null) {
				serviceDiscoverListener.onServiceDiscover(gatt);
			}
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			if (dataAvailableListener != null) {
				dataAvailableListener.onCharacteristicChanged(gatt, characteristic);
			}
		}
	};

	public BluetoothLeClass(Context context) {
		this.context = context;
	}

	/** False when the phone has no Bluetooth adapter. */
	public boolean initialize() {
		BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
		adapter = manager == null ? null : manager.getAdapter();
		return adapter != null;
	}

	/** Connects to the reader at this address; a connection still open is closed first. */
	public void connect(String address) {
		close();
		gatt = adapter.getRemoteDevice(address).connectGatt(context, false, gattCallback);
	}

	public void disconnect() {
		if (gatt != null) {
			gatt.disconnect();
		}
	}

	public void close() {
		if (gatt != null) {
			gatt.close();
			gatt = null;
		}
	}

	/** The services found on the reader; null before connecting. */
	public List<BluetoothGattService> getSupportedGattServices() {
		return gatt == null ? null : gatt.getServices();
	}

	/** Writes the characteristic's current value to the reader; false if it was not sent. */
	public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
		return gatt != null && gatt.writeCharacteristic(characteristic);
	}

	public void setOnServiceDiscoverListener(OnServiceDiscoverListener listener) {
		serviceDiscoverListener = listener;
	}

	public void setOnDataAvailableListener(OnDataAvailableListener listener) {
		dataAvailableListener = listener;
	}

	public void setOnDisconnectListener(OnDisconnectListener listener) {
		disconnectListener = listener;
	}
}
