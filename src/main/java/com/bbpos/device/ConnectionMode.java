package com.bbpos.device;

/**
 * The link a BBDeviceController talks to its reader over; NONE before any is started.
 */
public enum ConnectionMode {
	NONE, AUDIO, BLUETOOTH_2, BLUETOOTH_4, SERIAL
}
