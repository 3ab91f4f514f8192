package com.symevan.enums;

/**
 * Outcome of BleHandler.init: ready, Bluetooth could not be set up, or the phone has no Bluetooth LE.
 */
public enum BleInitStatus {
	SUCCESS, INITFAIL, UNSUPPORTED
}
