// Stand-in for SerialPortListener of the BBPOS reader SDK (com.bbpos.device), which no registry
// serves: takes what the serial port reads for BBDeviceController. Nothing is read here.
package com.bbpos.device;

final class SerialPortListener {

	SerialPortListener(BBDeviceController controller) {
	}
}
