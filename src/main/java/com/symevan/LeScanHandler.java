package com.symevan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.symevan.ble.BleHandler;
import com.symevan.ble.BleListener;

/**
 * Offers each device the scan finds to BleHandler's listeners; the first that takes it as its
 * reader has BleHandler connect to it.
 */
public class LeScanHandler implements BluetoothAdapter.LeScanCallback {

	private final BleHandler handler;

	public LeScanHandler(BleHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
		for (Object listener : BleHandler.getBleListeners(handler)) {
			if (((BleListener) listener).onFindReader(device)) {
				handler.connect(device);
				return;
			}
		}
	}
}
