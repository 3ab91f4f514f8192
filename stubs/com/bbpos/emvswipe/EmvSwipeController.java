// Stand-in for EmvSwipeController of the BBPOS audio-jack reader SDK (com.bbpos.emvswipe, reader
// "MI1210"), which no registry serves. It has the members and listener callbacks the app uses and
// plays a reader that is always plugged in: it reads the card a test gives with presentCard and
// answers through the listener; its serial number is set with setSerial.
package com.bbpos.emvswipe;

import android.content.Context;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import standin.reader.Card;

public class EmvSwipeController {

	public enum CheckCardMode {
		SWIPE, INSERT, TAP, SWIPE_OR_INSERT
	}

	public enum CheckCardResult {
		NONE, ICC, NOT_ICC, BAD_SWIPE, MCR, NO_RESPONSE, TRACK2_ONLY, USE_ICC_CARD, TAP_CARD_DETECTED
	}

	public enum DisplayText {
	}

	public enum Error {
		CMD_NOT_AVAILABLE, TIMEOUT, DEVICE_RESET, UNKNOWN, DEVICE_BUSY, INPUT_OUT_OF_RANGE,
		INPUT_INVALID_FORMAT, INPUT_ZERO_VALUES, INPUT_INVALID, CASHBACK_NOT_SUPPORTED, CRC_ERROR,
		COMM_ERROR, FAIL_TO_START_AUDIO
	}

	public enum TransactionResult {
		APPROVED, TERMINATED, DECLINED, CANCEL, CAPK_FAIL, NOT_ICC, CARD_BLOCKED, DEVICE_ERROR,
		CARD_NOT_SUPPORTED, MISSING_MANDATORY_DATA, NO_EMV_APPS, INVALID_ICC_DATA,
		CONDITION_NOT_SATISFIED, APPLICATION_BLOCKED, ICC_CARD_REMOVED
	}

	public enum TransactionType {
		GOODS
	}

	public enum TerminalSettingStatus {
		SUCCESS, TAG_NOT_FOUND, LENGTH_INCORRECT, TLV_INCORRECT, TAG_INCORRECT
	}

	public enum NfcDataExchangeStatus {
	}

	public enum StartEmvResult {
		SUCCESS
	}

	public enum AutoConfigError {
	}

	public enum BatteryStatus {
		LOW, CRITICALLY_LOW
	}

	public interface EmvSwipeControllerListener {
		void onWaitingForCard(CheckCardMode checkCardMode);

		void onReversalDataDetected();

		void onReturnApduResultWithPkcs7Padding(boolean isSuccess, String apduResponse);

		void onReturnEncryptDataResult(boolean isSuccess, Hashtable<String, String> data);

		void onRequestFinalConfirm();

		void onRequestPinEntry();

		void onRequestAdviceProcess(String tlv);

		void onRequestReferProcess(String pan);

		void onRequestVerifyID(String data);

		void onRequestDisplayText(DisplayText displayText);

		void onReturnViposExchangeApduResult(String result);

		void onReturnViposBatchExchangeApduResult(Hashtable<Integer, String> result);

		void onReturnUpdateCAPKResult(boolean isSuccess);

		void onBatchDataDetected();

		void onReturnBatchData(String tlv);

		void onReturnCheckCardResult(CheckCardResult checkCardResult, Hashtable<String, String> decodeData);

		void onReturnCancelCheckCardResult(boolean isSuccess);

		void onRequestSelectApplication(ArrayList<String> appList);

		void onOnlineProcessDataDetected();

		void onRequestOnlineProcess(String tlv);

		void onReturnTransactionResult(TransactionResult result, Hashtable<String, String> data);

		void onReturnTransactionResult(TransactionResult result);

		void onRequestSetAmount();

		void onNoDeviceDetected();

		void onReturnDeviceInfo(Hashtable<String, String> deviceInfo);

		void onReturnKsn(Hashtable<String, String> ksn);

		void onReturnCAPKLocation(String location);

		void onReturnCAPKList(List<CAPK> list);

		void onReturnCAPKDetail(CAPK capk);

		void onReturnTransactionLog(String tlv);

		void onReturnUpdateTerminalSettingResult(TerminalSettingStatus status);

		void onReturnReadTerminalSettingResult(TerminalSettingStatus status, String tlv);

		void onReturnPowerOnIccResult(boolean isSuccess, String ksn, String atr, int atrLength);

		void onReturnPowerOffIccResult(boolean isSuccess);

		void onReturnApduResult(boolean isSuccess, String apdu, int apduLength);

		void onReturnPowerOnNfcResult(boolean isSuccess, String data, int length);

		void onReturnPowerOffNfcResult(boolean isSuccess);

		void onReturnNfcDataResult(NfcDataExchangeStatus status, String data, int length);

		void onReturnReversalData(String tlv);

		void onReturnEmvLoadLog(String[] log);

		void onReturnEmvTransactionLog(String[] log);

		void onReturnEmvCardNumber(String number);

		void onReturnEmvCardBalance(boolean isSuccess, String balance);

		void onRequestTerminalTime();

		void onRequestCheckServerConnectivity();

		void onAutoConfigProgressUpdate(double progress);

		void onReturnEncryptPinResult(Hashtable<String, String> result);

		void onPowerDown();

		void onReturnEmvReport(String report);

		void onReturnEmvReportList(Hashtable<String, String> reportList);

		void onReturnEmvCardDataResult(boolean isSuccess, String data);

		void onReturnStartEmvResult(StartEmvResult result, String ksn);

		void onRequestClearDisplay();

		void onDevicePlugged();

		void onDeviceUnplugged();

		void onError(Error errorState, String errorMessage);

		void onAutoConfigError(AutoConfigError error);

		void onAutoConfigCompleted(boolean isDefaultSettings, String json);

		void onBatteryLow(BatteryStatus batteryStatus);

		void onDeviceHere(boolean isHere);
	}

	private static Map<String, String> card;
	private static String serial = "BB00000000000001";
	private static EmvSwipeController current;

	private final EmvSwipeControllerListener listener;
	/** The pending card check's timeout; non-null while the reader waits for a card. */
	private Runnable waiting;

	private EmvSwipeController(EmvSwipeControllerListener listener) {
		this.listener = listener;
	}

	/**
	 * Gives the reader the card it reads (keys in {@link Card}); null takes it away. A card check
	 * that is waiting is answered at once.
	 */
	public static synchronized void presentCard(Map<String, String> newCard) {
		card = newCard;
		final EmvSwipeController reader = current;
		if (newCard != null && reader != null && reader.waiting != null) {
			Card.onMain(new Runnable() {
				@Override
				public void run() {
					reader.answerCheckCard();
				}
			});
		}
	}

	/** The reader's serial number, reported as "csn" by getDeviceInfo. */
	public static void setSerial(String newSerial) {
		serial = newSerial;
	}

	public static synchronized EmvSwipeController getInstance(Context context, EmvSwipeControllerListener listener) {
		current = new EmvSwipeController(listener);
		return current;
	}

	public void startAudio() {
		listener.onDevicePlugged();
	}

	public void stopAudio() {
		stopWaiting();
	}

	public void resetEmvSwipeController() {
		stopWaiting();
	}

	public void setDetectDeviceChange(boolean detect) {
	}

	public void getDeviceInfo() {
		Hashtable<String, String> info = new Hashtable<String, String>();
		info.put("csn", serial);
		listener.onReturnDeviceInfo(info);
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
		waiting = new Runnable() {
			@Override
			public void run() {
				waiting = null;
				listener.onReturnCheckCardResult(CheckCardResult.NONE, new Hashtable<String, String>());
			}
		};
		Card.main().postDelayed(waiting, Card.seconds(params.get("checkCardTimeout"), 60) * 1000);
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
		put(data, "serviceCode", Card.get(c, Card.SERVICE_CODE));
		put(data, "encTrack2", Card.get(c, Card.TRACK2));
		put(data, "encTrack3", Card.get(c, Card.TRACK3));
		listener.onReturnCheckCardResult(data.containsKey("encTrack3") ? CheckCardResult.MCR
				: CheckCardResult.TRACK2_ONLY, data);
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

	public void setAmount(String amount, String cashbackAmount, String currencyCode, TransactionType type) {
	}

	public void sendFinalConfirmResult(boolean confirmed) {
	}

	public void sendPinEntryResult(String pin) {
	}

	public void deleteEmvSwipeController() {
	}

	public void startAutoConfig() {
	}

	public void selectApplication(int index) {
	}

	public void sendTerminalTime(String terminalTime) {
	}

	public void sendServerConnectivity(boolean connected) {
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
