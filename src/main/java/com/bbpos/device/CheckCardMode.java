package com.bbpos.device;

/**
 * Which card entry checkCard waits for.
 */
public enum CheckCardMode {
	INSERT, TAP, SWIPE, SWIPE_OR_INSERT
}
