// Stand-in for SendBytesCallback of the BBPOS reader SDK (com.bbpos.device), which no registry
// serves: given to the app with bytes to send to the reader; completed is set once they are sent.
package com.bbpos.device;

public final class SendBytesCallback {

	volatile boolean completed;

	SendBytesCallback(BBDeviceController controller) {
	}
}
