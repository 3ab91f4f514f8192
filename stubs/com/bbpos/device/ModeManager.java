// Stand-in for ModeManager of the BBPOS reader SDK (com.bbpos.device), which no registry serves:
// it runs BBDeviceController's commands over the current link (audio, Bluetooth, serial). It
// keeps which link is started; no reader is behind it, so the commands do nothing and
// startTransaction answers false.
package com.bbpos.device;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothSocket;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;

final class ModeManager {

	private static ConnectionMode mode = ConnectionMode.NONE;

	/** A command has been sent and its answer is awaited. */
	static boolean commandPending;
	/** An operation (e.g. printing) is under way. */
	static boolean operationPending;

	ModeManager(BBDeviceController controller) {
	}

	static ConnectionMode getMode() {
		return mode;
	}

	/** Leaves the given link if it is the current one. */
	static void stopMode(ConnectionMode stopped) {
		if (mode == stopped) {
			mode = ConnectionMode.NONE;
		}
	}

	static void powerOn() {
	}

	static void setTimeout(String timeout) {
	}

	void startMode(ConnectionMode newMode, BluetoothSocket socket, BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic, GattWriteType writeType, boolean registerNotify,
			Object callbackId, Hashtable<String, String> audioParams, InputStream in, OutputStream out) {
		mode = newMode;
	}

	void initializeMode() {
	}

	void cancelOperation() {
	}

	void stopCardReading() {
	}

	void stopPinEntry() {
	}

	void cancelPinEntry() {
	}

	void resetDevice() {
	}

	void getDeviceInfo() {
	}

	void stopScan() {
	}

	void getKsn() {
	}

	void getSerialNumber() {
	}

	void getTerminalInfo() {
	}

	void startPinPad() {
	}

	void stopPinPad() {
	}

	void resetAmount() {
	}

	void disconnect() {
	}

	void setOption(int option) {
	}

	void setConfig(TerminalConfig config) {
	}

	void checkCard(Hashtable<String, Object> checkCardConfig) {
	}

	void sendData(Hashtable<String, Object> sendDataConfig) {
	}

	void requestOnlinePin(Hashtable<String, Object> requestOnlinePinConfig) {
	}

	void setSpeakerMode(boolean enabled) {
	}

	void setAudioEnabled(boolean enabled) {
	}

	void setPosConfig(Hashtable<String, String> posConfig) {
	}

	void sendCommand(String command) {
	}

	void updateKeys(Hashtable<String, Object> updateKeysConfig) {
	}

	void sendText(String text) {
	}

	void loadKeys(Hashtable<String, Object> loadKeysConfig) {
	}

	void sendCommandString(String hex) {
	}

	void setTags(Hashtable<String, Object> setTagsConfig) {
	}

	void sendRaw(String atr) {
	}

	void setParams(Hashtable<String, Object> params) {
	}

	void showMessage(String message) {
	}

	boolean startTransaction(Hashtable<String, Object> transactionConfig) {
		return false;
	}

	void startEmv(Hashtable<String, Object> startEmvConfig) {
	}

	void getInfo(String delimiter) {
	}

	void setKeys(Hashtable<Integer, String[]> setKeysConfig) {
	}

	void sendPrompt(String promptFile) {
	}

	void powerDown() {
	}

	void setCardReaderOn() {
	}
}
