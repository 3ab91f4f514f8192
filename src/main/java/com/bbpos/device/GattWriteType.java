package com.bbpos.device;

/**
 * How a Bluetooth LE write to the reader's characteristic is made.
 */
public enum GattWriteType {
}
