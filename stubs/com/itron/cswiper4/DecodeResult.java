// Stand-in for DecodeResult of the Itron audio-jack reader SDK (com.itron.cswiper4), which no
// registry serves: why a swipe could not be decoded.
package com.itron.cswiper4;

public enum DecodeResult {
	DECODE_SWIPE_FAIL, DECODE_CRC_ERROR, DECODE_UNKNOWN_ERROR, DECODE_COMM_ERROR
}
