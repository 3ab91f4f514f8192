// Stand-in for PosController of the BBPOS reader SDK (com.bbpos.device), which no registry serves:
// the POS protocol over the serial link, on the vendor's native library. There is no serial
// reader here: init answers 0 (failed) and the other calls do nothing.
package com.bbpos.device;

import android.content.Context;

final class PosController {

	PosController(Context context, PosListener listener) {
	}

	/** 1 when the POS link is ready. */
	int init() {
		return 0;
	}

	void open() {
	}

	void configure() {
	}

	void startReading() {
	}

	void startWriting() {
	}

	void startListening() {
	}

	void close() {
	}
}
