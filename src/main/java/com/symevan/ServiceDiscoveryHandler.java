package com.symevan;

import android.bluetooth.BluetoothGatt;

import com.symevan.ble.BleHandler;
import com.symevan.ble.BluetoothLeClass;

/**
 * Once the reader's GATT services are discovered, lets BleHandler pick its read and write
 * characteristics.
 */
public class ServiceDiscoveryHandler implements BluetoothLeClass.OnServiceDiscoverListener {

	private final BleHandler handler;

	public ServiceDiscoveryHandler(BleHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onServiceDiscover(BluetoothGatt gatt) {
		BleHandler.setupGattServices(handler, BleHandler.getBluetoothLeClass(handler).getSupportedGattServices(), gatt);
	}
}
