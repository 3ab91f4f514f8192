// Stand-in for BluetoothManager of the BBPOS reader SDK (com.bbpos.device), which no registry
// serves: BBDeviceController's Bluetooth Classic and LE links. A connect hands the link straight
// back to the controller, which starts that mode; stopping does nothing more.
package com.bbpos.device;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

final class BluetoothManager {

	private final BBDeviceController controller;

	BluetoothManager(Context context, BBDeviceController controller) {
		this.controller = controller;
	}

	void connect(BluetoothDevice device, BluetoothSocket socket) {
		controller.connectSocket(socket, false);
	}

	void connect(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, GattWriteType writeType, Object callbackId) {
		controller.connectGatt(gatt, characteristic, writeType, false, callbackId);
	}

	void stopClassic() {
	}

	void stopLe() {
	}
}
