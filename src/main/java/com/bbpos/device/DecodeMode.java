package com.bbpos.device;

/**
 * How SignalDecoder tells that a frame has ended: SILENCE when the signal falls back to IDLE,
 * LENGTH by the byte count of the frame.
 */
enum DecodeMode {
	SILENCE, LENGTH
}
