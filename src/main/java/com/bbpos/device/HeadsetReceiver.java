package com.bbpos.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Follows the headset jack for BBDeviceController: whether something is plugged in and whether it
 * has a microphone, as the system's headset-plug broadcast tells ("state" and "microphone", 1 for
 * yes).
 */
final class HeadsetReceiver extends BroadcastReceiver {

	boolean plugged;
	boolean hasMicrophone;

	/** The controller reads the two fields; the receiver needs nothing from it. */
	HeadsetReceiver(BBDeviceController controller) {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		plugged = intent.getIntExtra("state", 0) == 1;
		hasMicrophone = intent.getIntExtra("microphone", 0) == 1;
	}
}
