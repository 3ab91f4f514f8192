package com.symevan;

import com.symevan.ble.BleHandler;
import com.symevan.ble.BleListener;

/**
 * Tells BleHandler's listeners that a scan for readers has started.
 */
public class StartedDiscoveryTask implements Runnable {

	private final BleHandler handler;

	public StartedDiscoveryTask(BleHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		for (Object listener : BleHandler.getBleListeners(handler)) {
			((BleListener) listener).onStartedDiscovery();
		}
	}
}
