// Stand-in for BBDeviceOTAController of the BBPOS reader SDK (com.bbpos.bbdevice.ota), which no
// registry serves: the reader's over-the-air firmware update. BBDeviceController only tells it
// that a link failed or closed (internalFunction1); no update runs here, so that does nothing.
package com.bbpos.bbdevice.ota;

import android.content.Context;

public class BBDeviceOTAController {

	private static BBDeviceOTAController instance;

	public static synchronized BBDeviceOTAController getInstance(Context context, Object listener) {
		if (instance == null) {
			instance = new BBDeviceOTAController();
		}
		return instance;
	}

	public void internalFunction1(boolean failed, String message) {
	}
}
