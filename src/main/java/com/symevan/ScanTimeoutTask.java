package com.symevan;

import com.symevan.ble.BleHandler;
import com.symevan.ble.BleListener;

/**
 * Ends a scan that is still running when its time is up, and tells BleHandler's listeners that
 * discovery finished.
 */
public class ScanTimeoutTask implements Runnable {

	private final BleHandler handler;

	public ScanTimeoutTask(BleHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		if (!BleHandler.isScanning(handler)) {
			return;
		}
		BleHandler.markScanStopped(handler, false);
		BleHandler.getBluetoothAdapter(handler).stopLeScan(BleHandler.getLeScanCallback(handler));
		for (Object listener : BleHandler.getBleListeners(handler)) {
			((BleListener) listener).onFinishedDiscovery();
		}
	}
}
