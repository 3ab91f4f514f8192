package com.bbpos.device;

/**
 * How startEmv starts the chip-card transaction.
 */
public enum EmvOption {
	START, START_WITH_FORCE_ONLINE
}
