// Stand-in for ModeManager of the BBPOS reader SDK (com.bbpos.device), which no registry serves:
// it runs BBDeviceController's commands over the current link (audio, Bluetooth, serial). It
// keeps which link is started and plays a reader behind it that answers getSerialNumber,
// getDeviceInfo and checkCard (the card a test gives with presentCard, its serial set with
// setSerial) through the controller; the other commands do nothing and startTransaction answers
// false.
package com.bbpos.device;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothSocket;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Map;

import standin.reader.Card;

final class ModeManager {

	private static ConnectionMode mode = ConnectionMode.NONE;

	/** A command has been sent and its answer is awaited. */
	static boolean commandPending;
	/** An operation (e.g. printing) is under way. */
	static boolean operationPending;

	private static Map<String, String> card;
	private static String serial = "BD00000000000001";

	private final BBDeviceController controller;

	ModeManager(BBDeviceController controller) {
		this.controller = controller;
	}

	/** Gives the reader the card it reads (keys in {@link Card}); null takes it away. */
	static void presentCard(Map<String, String> newCard) {
		card = newCard;
	}

	/** The reader's serial number, which getSerialNumber reports. */
	static void setSerial(String newSerial) {
		serial = newSerial;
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

	/** The reader is there. */
	void getDeviceInfo() {
		controller.postBool(true);
	}

	void stopScan() {
	}

	void getKsn() {
	}

	void getSerialNumber() {
		controller.postEventFString(serial);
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

	/** The card given, as the reader reads it; without one the reader times out at once. */
	void checkCard(Hashtable<String, Object> checkCardConfig) {
		Map<String, String> c = card;
		if (c == null) {
			controller.postError(ErrorType.TIMEOUT, "");
			return;
		}
		Hashtable<String, String> data = new Hashtable<String, String>();
		String[][] fields = { { "PAN", Card.PAN }, { "expiryDate", Card.EXPIRY }, { "encTrack2", Card.TRACK2 },
				{ "encTrack3", Card.TRACK3 } };
		for (String[] field : fields) {
			if (c.get(field[1]) != null) {
				data.put(field[0], c.get(field[1]));
			}
		}
		controller.postEventEMap(new EmvApplicationSelection(), data);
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
