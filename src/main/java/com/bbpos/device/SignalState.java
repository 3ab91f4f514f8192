package com.bbpos.device;

/**
 * Where SignalDecoder is in the signal: no signal, the preamble, or the data bits.
 */
enum SignalState {
	IDLE, PREAMBLE, DATA
}
