/*
 * Turns each notified characteristic value into a lower-case hex string and passes it, along with
 * its BleHandler, to BleHandler.handleDataPacket.
 */
package com.symevan;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.symevan.ble.BleHandler;
import com.symevan.ble.BluetoothLeClass;

/**
 * Hands each chunk the reader notifies to BleHandler's packet handling, as lower-case hex.
 */
public class DataAvailableHandler implements BluetoothLeClass.OnDataAvailableListener {

	private final BleHandler handler;

	public DataAvailableHandler(BleHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
		StringBuilder hex = new StringBuilder();
		for (byte b : characteristic.getValue()) {
			// Masking with 0xFF keeps negative bytes at two digits, so (byte)0xAB gives "ab"
			// rather than a sign-extended value.
			hex.append(String.format("%02x", b & 0xFF));
		}
		BleHandler.handleDataPacket(handler, hex.toString());
	}
}
