// Stand-in for SerialManager of the BBPOS reader SDK (com.bbpos.device), which no registry serves:
// the serial link's session. There is no serial port here, so start and stop do nothing.
package com.bbpos.device;

final class SerialManager {

	SerialManager(BBDeviceController controller) {
	}

	void start() {
	}

	void stop() {
	}
}
