// Stand-in for ReaderDevice of the BBPOS reader SDK (com.bbpos.reader), which no registry serves: a
// reader BBDeviceController hands its commands to once one is attached. No reader is attached
// here: it reports no connection mode, its commands do nothing and startTransaction answers false.
package com.bbpos.reader;

import java.util.Hashtable;

public class ReaderDevice {

	public enum ConnectionMode {
		BLUETOOTH_2, BLUETOOTH_4
	}

	public enum CheckCardMode {
		INSERT, TAP, SWIPE, SWIPE_OR_INSERT
	}

	public enum TransactionType {
		SERVICES, CASHBACK, INQUIRY, TRANSFER, PAYMENT, REFUND, GOODS
	}

	public enum CurrencyCharacter {
	}

	public enum EmvOption {
		START, START_WITH_FORCE_ONLINE
	}

	/** The link the reader is connected over; null: not connected. */
	public static ConnectionMode getConnectionMode() {
		return null;
	}

	public void stopCardReading() {
	}

	public void stopPinEntry() {
	}

	public void resetDevice() {
	}

	public void getDeviceInfo() {
	}

	public void stopScan() {
	}

	public void disconnectClassic() {
	}

	public void disconnectLe() {
	}

	public void checkCard() {
	}

	public void sendData(String data) {
	}

	public void setSpeakerMode(boolean enabled) {
	}

	public void setAudioEnabled(boolean enabled) {
	}

	public void sendCommandString(String hex) {
	}

	public void showMessage(String message) {
	}

	public boolean startTransaction(String amount, String cashbackAmount, String currencyCode,
			TransactionType transactionType, CurrencyCharacter[] currencyCharacters) {
		return false;
	}

	public void startEmv(Hashtable<String, Object> startEmvConfig) {
	}

	public void setCardReaderOn() {
	}

	public void setOption(int option) {
	}
}
