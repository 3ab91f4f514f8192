/*
 * Callbacks a BleHandler gives each registered listener for connection changes, card events,
 * parsed responses and scan progress.
 */
package com.symevan.ble;

import android.bluetooth.BluetoothDevice;

import com.symevan.enums.CardDetected;

public abstract class BleListener {
	public abstract void onConnected();

	public abstract void onDisconnect();

	public abstract void onParseData(String paramString);

	public abstract void onCardDetected(CardDetected cardDetected);

	public abstract void onStartedDiscovery();

	public abstract void onFinishedDiscovery();

	public abstract boolean onFindReader(BluetoothDevice paramBluetoothDevice);
}
