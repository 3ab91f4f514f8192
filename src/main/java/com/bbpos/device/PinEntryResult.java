package com.bbpos.device;

/**
 * Outcome of PIN entry, given to ControllerListener.onPinEntryResult.
 */
public enum PinEntryResult {
}
