/*
 * When the reader's Bluetooth LE connection drops, passes its BleHandler on to
 * BleHandler.handleDisconnect.
 */
package com.symevan;

import android.bluetooth.BluetoothGatt;

import com.symevan.ble.BleHandler;
import com.symevan.ble.BluetoothLeClass;

/**
 * Tells BleHandler that the reader's connection has dropped.
 */
public class DisconnectHandler implements BluetoothLeClass.OnDisconnectListener {

	private final BleHandler handler;

	public DisconnectHandler(BleHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onDisconnect(BluetoothGatt gatt) {
		// Only the handler is passed on; the gatt argument is not forwarded.
		BleHandler.handleDisconnect(handler);
	}
}
