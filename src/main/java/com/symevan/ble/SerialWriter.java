package com.symevan.ble;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Sends hex commands to the reader through its write characteristic, 20 bytes (one BLE packet) at
 * a time. The link takes one write at a time, so a packet the link refuses while busy is tried
 * again a little later.
 */
public class SerialWriter {

	private static final int PACKET_SIZE = 20;
	private static final int RETRIES = 50;
	private static final long RETRY_DELAY_MS = 10L;

	private final BluetoothLeClass ble;
	private final BluetoothGattCharacteristic characteristic;
	private volatile boolean stopped;

	public SerialWriter(BluetoothLeClass ble, BluetoothGattCharacteristic characteristic) {
		this.ble = ble;
		this.characteristic = characteristic;
	}

	/** Hex digits, two to a byte; does nothing once stopped. */
	public synchronized void send(String hex) {
		byte[] data = new byte[hex.length() / 2];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		for (int offset = 0; offset < data.length && !stopped; offset += PACKET_SIZE) {
			byte[] packet = new byte[Math.min(PACKET_SIZE, data.length - offset)];
			System.arraycopy(data, offset, packet, 0, packet.length);
			characteristic.setValue(packet);
			for (int tries = 0; !ble.writeCharacteristic(characteristic) && tries < RETRIES && !stopped; tries++) {
				try {
					Thread.sleep(RETRY_DELAY_MS);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}

	public void stop() {
		stopped = true;
	}
}
