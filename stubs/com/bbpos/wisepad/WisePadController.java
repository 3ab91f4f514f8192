// Stand-in for WisePadController of the BBPOS Bluetooth reader SDK (com.bbpos.wisepad, readers
// "M368"/"M188"), which no registry serves. It has the members and listener callbacks the app uses
// and plays a reader that connects to whatever device it is given: it reads the card a test gives
// with presentCard and answers through the listener; its serial number is set with setSerial.
package com.bbpos.wisepad;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import standin.reader.Card;

public class WisePadController {

	public enum BatteryStatus {
		LOW, CRITICALLY_LOW
	}

	public enum CheckCardMode {
		SWIPE_OR_INSERT, SWIPE, INSERT, TAP
	}

	public enum CheckCardResult {
		NONE, ICC, NOT_ICC, BAD_SWIPE, MCR, NO_RESPONSE, TRACK2_ONLY, USE_ICC_CARD, TAP_CARD_DETECTED
	}

	public enum CurrencyCharacter {
		YUAN
	}

	public enum DisplayText {
	}

	public enum Error {
		CMD_NOT_AVAILABLE, TIMEOUT, DEVICE_RESET, UNKNOWN, DEVICE_BUSY, INPUT_OUT_OF_RANGE,
		INPUT_INVALID_FORMAT, INPUT_ZERO_VALUES, INPUT_INVALID, CASHBACK_NOT_SUPPORTED, CRC_ERROR,
		COMM_ERROR, FAIL_TO_START_BTV2, FAIL_TO_START_BTV4, FAIL_TO_START_AUDIO,
		INVALID_FUNCTION_IN_CURRENT_MODE, COMM_LINK_UNINITIALIZED, BTV2_ALREADY_STARTED,
		BTV4_ALREADY_STARTED, BTV4_NOT_SUPPORTED
	}

	public enum PhoneEntryResult {
	}

	public enum PinEntryResult {
		ENTERED, BYPASS, CANCEL, TIMEOUT, KEY_ERROR, NO_PIN
	}

	public enum PinEntrySource {
	}

	public enum PrintResult {
	}

	public enum StartEmvResult {
		SUCCESS
	}

	public enum TerminalSettingStatus {
		SUCCESS, TAG_NOT_FOUND, TAG_INCORRECT, LENGTH_INCORRECT, TLV_INCORRECT, BOOTLOADER_NOT_SUPPORT
	}

	public enum TransactionResult {
		APPROVED, TERMINATED, DECLINED, CANCEL, CAPK_FAIL, NOT_ICC, CARD_BLOCKED, DEVICE_ERROR,
		CARD_NOT_SUPPORTED, MISSING_MANDATORY_DATA, NO_EMV_APPS, INVALID_ICC_DATA,
		CONDITION_NOT_SATISFIED, APPLICATION_BLOCKED, ICC_CARD_REMOVED
	}

	public enum TransactionType {
		GOODS
	}

	public enum EmvOption {
		START
	}

	public interface WisePadControllerListener {
		void onReturnReadTerminalSettingResult(TerminalSettingStatus status, String tlv);

		void onReturnUpdateTerminalSettingResult(TerminalSettingStatus status);

		void onReturnDisableInputAmountResult(boolean isSuccess);

		void onReturnEnableInputAmountResult(boolean isSuccess);

		void onReturnEncryptDataResult(boolean isSuccess, Hashtable<String, String> data);

		void onReturnEncryptPinResult(Hashtable<String, String> data);

		void onReturnInjectSessionKeyResult(boolean isSuccess);

		void onRequestVerifyID(String data);

		void onRequestTerminalTime();

		void onRequestReferProcess(String pan);

		void onRequestPrintData(int index, boolean isReprint);

		void onRequestOnlineProcess(String tlv);

		void onRequestFinalConfirm();

		void onRequestDisplayText(DisplayText displayText);

		void onRequestClearDisplay();

		void onPrintDataEnd();

		void onRequestPinEntry(PinEntrySource source);

		void onRequestAdviceProcess(String tlv);

		void onReturnAmountConfirmResult(boolean isSuccess);

		void onReturnCancelCheckCardResult(boolean isSuccess);

		void onReturnBatchData(String tlv);

		void onRequestSelectApplication(ArrayList<String> appList);

		void onBTv2ScanTimeout();

		void onBTv2DeviceNotFound();

		void onBTv2Disconnected();

		void onBTv4DeviceListRefresh(List<BluetoothDevice> devices);

		void onBTv4Disconnected();

		void onBTv4ScanTimeout();

		void onAudioDeviceNotFound();

		void onRequestCheckServerConnectivity();

		void onDevicePlugged();

		void onDeviceUnplugged();

		void onReturnEmvCardBalance(boolean isSuccess, String balance);

		void onReturnEmvCardDataResult(boolean isSuccess, String data);

		void onReturnPowerOffIccResult(boolean isSuccess);

		void onReturnViposBatchExchangeApduResult(Hashtable<Integer, String> result);

		void onBTv2Detected();

		void onReturnApduResult(boolean isSuccess, String apdu, int apduLength);

		void onReturnApduResultWithPkcs7Padding(boolean isSuccess, String apdu);

		void onReturnDeviceInfo(Hashtable<String, String> deviceInfo);

		void onReturnEmvCardNumber(String number);

		void onReturnEmvLoadLog(String[] log);

		void onReturnEmvTransactionLog(String[] log);

		void onReturnPowerOnIccResult(boolean isSuccess, String ksn, String atr, int atrLength);

		void onReturnReversalData(String tlv);

		void onReturnTransactionLog(String tlv);

		void onReturnViposExchangeApduResult(String result);

		void onBatteryLow(BatteryStatus batteryStatus);

		void onBTv2DeviceListRefresh(List<BluetoothDevice> devices);

		void onBTv2ScanStopped();

		void onBTv4Connected();

		void onBTv4ScanStopped();

		void onBTv2Connected(BluetoothDevice device);

		void onError(Error errorState, String errorMessage);

		void onPrintDataCancelled();

		void onRequestSetAmount();

		void onRequestInsertCard();

		void onReturnAmount(Hashtable<String, String> data);

		void onReturnCheckCardResult(CheckCardResult checkCardResult, Hashtable<String, String> decodeData);

		void onReturnPhoneNumber(PhoneEntryResult result, String phoneNumber);

		void onReturnPinEntryResult(PinEntryResult pinEntryResult, Hashtable<String, String> data);

		void onReturnPrintResult(PrintResult result);

		void onReturnStartEmvResult(StartEmvResult result, String ksn);

		void onWaitingForCard(CheckCardMode checkCardMode);

		void onReturnTransactionResult(TransactionResult result);

		void onReturnTransactionResult(TransactionResult result, Hashtable<String, String> data);

		void onReturnMagStripeCardNumber(CheckCardResult checkCardResult, String cardNumber);

		void onWaitingReprintOrPrintNext();
	}

	private static Map<String, String> card;
	private static String serial = "WP00000000000001";
	private static WisePadController current;

	private final WisePadControllerListener listener;
	private BluetoothDevice connectedDevice;
	/** The pending card check's or PIN entry's timeout; non-null while the reader waits. */
	private Runnable waiting;
	private boolean waitingForPin;

	private WisePadController(WisePadControllerListener listener) {
		this.listener = listener;
	}

	/**
	 * Gives the reader the card it reads (keys in {@link Card}); null takes it away. A card check
	 * that is waiting is answered at once, and so is a PIN entry when the card carries a PIN block.
	 */
	public static synchronized void presentCard(Map<String, String> newCard) {
		card = newCard;
		final WisePadController reader = current;
		if (newCard != null && reader != null && reader.waiting != null) {
			Card.onMain(new Runnable() {
				@Override
				public void run() {
					if (!reader.waitingForPin) {
						reader.answerCheckCard();
					} else if (Card.get(card, Card.PIN_BLOCK) != null) {
						reader.answerPinEntry();
					}
				}
			});
		}
	}

	/** The reader's serial number, reported as "csn" by getDeviceInfo. */
	public static void setSerial(String newSerial) {
		serial = newSerial;
	}

	public static synchronized WisePadController getInstance(Context context, WisePadControllerListener listener) {
		current = new WisePadController(listener);
		return current;
	}

	/** Parses the online message of startEmv: tags under their hex, named fields by name. */
	public static Hashtable<String, String> decodeTlv(String tlv) {
		return Card.decodeTlv(tlv);
	}

	public void startBTv2(BluetoothDevice device) {
		connectedDevice = device;
		listener.onBTv2Connected(device);
	}

	public void stopBTv2() {
		stopWaiting();
		if (connectedDevice != null) {
			connectedDevice = null;
			listener.onBTv2Disconnected();
		}
	}

	public void resetWisePadController() {
		stopWaiting();
	}

	public void getDeviceInfo() {
		Hashtable<String, String> info = new Hashtable<String, String>();
		info.put("csn", serial);
		listener.onReturnDeviceInfo(info);
	}

	public void setAmount(String amount, String cashbackAmount, String currencyCode, TransactionType type,
			CurrencyCharacter[] currencyCharacters) {
		listener.onReturnAmountConfirmResult(true);
	}

	/**
	 * Answers with the card given; without one it waits for presentCard until checkCardTimeout
	 * (seconds, default 60) and then reports NONE.
	 */
	public void checkCard(Hashtable<String, Object> params) {
		stopWaiting();
		if (card != null) {
			answerCheckCard();
			return;
		}
		waitFor(false, new Runnable() {
			@Override
			public void run() {
				waiting = null;
				listener.onReturnCheckCardResult(CheckCardResult.NONE, new Hashtable<String, String>());
			}
		}, Card.seconds(params.get("checkCardTimeout"), 60));
	}

	void answerCheckCard() {
		stopWaiting();
		Map<String, String> c = card;
		Hashtable<String, String> data = new Hashtable<String, String>();
		if (Card.isChip(c)) {
			listener.onReturnCheckCardResult(CheckCardResult.ICC, data);
			return;
		}
		put(data, "PAN", Card.get(c, Card.PAN));
		put(data, "expiryDate", Card.get(c, Card.EXPIRY));
		// the service code given, else as the reader reads it: the three digits after track 2's separator and expiry
		String serviceCode = Card.get(c, Card.SERVICE_CODE);
		String track2 = Card.get(c, Card.TRACK2);
		if (serviceCode == null && track2 != null && track2.matches("[^=]*=\\d{7}.*")) {
			serviceCode = track2.substring(track2.indexOf('=') + 5, track2.indexOf('=') + 8);
		}
		put(data, "serviceCode", serviceCode);
		put(data, "encTrack2", track2);
		put(data, "encTrack3", Card.get(c, Card.TRACK3));
		listener.onReturnCheckCardResult(data.containsKey("encTrack3") ? CheckCardResult.MCR
				: CheckCardResult.TRACK2_ONLY, data);
	}

	/**
	 * The cardholder's PIN, as the card's encrypted PIN block ("epb"); without one the reader waits
	 * until pinEntryTimeout (seconds, default 60) and reports TIMEOUT.
	 */
	public void startPinEntry(Hashtable<String, Object> params) {
		stopWaiting();
		if (Card.get(card, Card.PIN_BLOCK) != null) {
			answerPinEntry();
			return;
		}
		waitFor(true, new Runnable() {
			@Override
			public void run() {
				waiting = null;
				listener.onReturnPinEntryResult(PinEntryResult.TIMEOUT, new Hashtable<String, String>());
			}
		}, Card.seconds(params.get("pinEntryTimeout"), 60));
	}

	void answerPinEntry() {
		stopWaiting();
		Hashtable<String, String> data = new Hashtable<String, String>();
		data.put("epb", Card.get(card, Card.PIN_BLOCK));
		listener.onReturnPinEntryResult(PinEntryResult.ENTERED, data);
	}

	/** Asks for online processing of the inserted chip card. */
	public void startEmv(Hashtable<String, Object> params) {
		Map<String, String> c = card;
		if (c == null) {
			listener.onReturnTransactionResult(TransactionResult.ICC_CARD_REMOVED, new Hashtable<String, String>());
			return;
		}
		if (!Card.isChip(c)) {
			listener.onReturnTransactionResult(TransactionResult.NOT_ICC, new Hashtable<String, String>());
			return;
		}
		listener.onRequestOnlineProcess(Card.packTlv(Card.bbposOnlineData(c)));
	}

	/** The host's answer: authorisation response code (tag 8A) "00" approves. */
	public void sendOnlineProcessResult(String tlv) {
		boolean approved = "3030".equals(Card.parseTlv(tlv).get("8A"));
		listener.onReturnTransactionResult(approved ? TransactionResult.APPROVED : TransactionResult.DECLINED,
				new Hashtable<String, String>());
	}

	/**
	 * The PIN block ("epb") of the PIN given as "pin" for the card number "pan", encrypted with the
	 * key "encPinKey"; without a PIN, the card's own PIN block.
	 */
	public void encryptPin(Hashtable<String, Object> params) {
		Hashtable<String, String> result = new Hashtable<String, String>();
		if (params.get("pin") != null) {
			put(result, "epb", Card.pinBlock(String.valueOf(params.get("pin")), (String) params.get("pan"),
					(String) params.get("encPinKey")));
		} else {
			put(result, "epb", Card.get(card, Card.PIN_BLOCK));
		}
		listener.onReturnEncryptPinResult(result);
	}

	public void sendTerminalTime(String terminalTime) {
	}

	public void sendFinalConfirmResult(boolean confirmed) {
	}

	public void sendPinEntryResult(String pin) {
	}

	public void selectApplication(int index) {
	}

	public void sendServerConnectivity(boolean connected) {
	}

	private void waitFor(boolean pin, Runnable timeout, long seconds) {
		waitingForPin = pin;
		waiting = timeout;
		Card.main().postDelayed(timeout, seconds * 1000);
	}

	private void stopWaiting() {
		if (waiting != null) {
			Card.main().removeCallbacks(waiting);
			waiting = null;
		}
	}

	private static void put(Hashtable<String, String> table, String key, String value) {
		if (value != null) {
			table.put(key, value);
		}
	}
}
