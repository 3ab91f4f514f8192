// Stand-in for SerialPortController of the BBPOS reader SDK (com.bbpos.device), which no registry
// serves: the serial port over the vendor's native library. There is no serial port here: init
// answers 0 (failed) and the other calls do nothing.
package com.bbpos.device;

import android.content.Context;

final class SerialPortController {

	SerialPortController(Context context, SerialPortListener listener) {
	}

	/** 1 when the port is ready. */
	int init() {
		return 0;
	}

	void open() {
	}

	void close() {
	}
}
