// Stand-in for QPOSService of the dspread QPOS Bluetooth reader SDK (com.dspread.xpos), which no
// registry serves. It has the members and listener callbacks the app uses and plays a reader that
// connects to whatever address it is given: it reads the card a test gives with presentCard and
// answers through the listener; its id is set with setSerial.
package com.dspread.xpos;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.reader.Card;

public class QPOSService {

	public enum CommunicationMode {
		BLUETOOTH_2Mode
	}

	public enum EmvOption {
		START
	}

	public enum TransactionType {
		CASH
	}

	public enum TransactionResult {
		APPROVED, TERMINATED, DECLINED, CANCEL, CAPK_FAIL, NOT_ICC, SELECT_APP_FAIL, DEVICE_ERROR,
		CARD_NOT_SUPPORTED, MISSING_MANDATORY_DATA, CARD_BLOCKED_OR_NO_EMV_APPS, INVALID_ICC_DATA
	}

	public enum UpdateInformationResult {
		UPDATE_SUCCESS, UPDATE_FAIL, UPDATE_PACKET_VEFIRY_ERROR, UPDATE_PACKET_LEN_ERROR
	}

	public enum DoTradeResult {
		NONE, ICC, NOT_ICC, BAD_SWIPE, MCR, NO_RESPONSE
	}

	public enum Error {
		CMD_NOT_AVAILABLE, TIMEOUT, DEVICE_RESET, UNKNOWN, DEVICE_BUSY, INPUT_OUT_OF_RANGE,
		INPUT_INVALID_FORMAT, INPUT_ZERO_VALUES, INPUT_INVALID, CASHBACK_NOT_SUPPORTED, CRC_ERROR,
		COMM_ERROR, MAC_ERROR, CMD_TIMEOUT
	}

	public enum Display {
		CLEAR_DISPLAY_MSG, PLEASE_WAIT, TRY_ANOTHER_INTERFACE, PROCESSING, REMOVE_CARD, MAG_TO_ICC_TRADE,
		INPUT_PIN_ING
	}

	public interface QPOSServiceListener {
		void onRequestWaitingUser();

		void onRequestTransactionResult(TransactionResult result);

		void onReturnSetMasterKeyResult(boolean isSuccess);

		void onReturnBatchSendAPDUResult(LinkedHashMap<Integer, String> result);

		void onRequestUpdateWorkKeyResult(UpdateInformationResult result);

		void onReturnCustomConfigResult(boolean isSuccess, String result);

		void onCbcMacResult(String result);

		void onRequestSelectEmvApp(ArrayList<String> appList);

		void onQposIdResult(Hashtable<String, String> posIdTable);

		void onRequestSetAmount();

		void onRequestTime();

		void onRequestTransactionLog(String tlv);

		void onRequestBatchData(String tlv);

		void onUpdatePosFirmwareResult(UpdateInformationResult result);

		void onBluetoothBondFailed();

		void onBluetoothBondTimeout();

		void onBluetoothBonded();

		void onBluetoothBonding();

		void onReturniccCashBack(Hashtable<String, String> result);

		void onLcdShowCustomDisplay(boolean isSuccess);

		void onUpdateMasterKeyResult(boolean isSuccess, Hashtable<String, String> result);

		void onEmvICCExceptionData(String tlv);

		void onSetParamsResult(boolean isSuccess, Hashtable<String, Object> result);

		void onGetInputAmountResult(boolean isSuccess, String amount);

		void onReturnPowerOffIccResult(boolean isSuccess);

		void onReturnPowerOnIccResult(boolean isSuccess, String ksn, String atr, int atrLength);

		void onReturnNFCApduResult(boolean isSuccess, String apdu, int apduLength);

		void onReturnDownloadRsaPublicKey(HashMap<String, String> map);

		void onGetCardNoResult(String cardNo);

		void onRequestSetPin();

		void onReturnSetSleepTimeResult(boolean isSuccess);

		void onGetPosComm(int mode, String amount, String posId);

		void onRequestFinalConfirm();

		void onDoTradeResult(DoTradeResult result, Hashtable<String, String> decodeData);

		void onRequestQposConnected();

		void onRequestQposDisconnected();

		void onRequestSignatureResult(byte[] signature);

		void onConfirmAmountResult(boolean isSuccess);

		void onRequestNoQposDetected();

		void onRequestOnlineProcess(String tlv);

		void onError(Error errorState);

		void onReturnReversalData(String tlv);

		void onRequestIsServerConnected();

		void onRequestDisplay(Display displayMsg);

		void onReadBusinessCardResult(boolean isSuccess, String result);

		void onWriteBusinessCardResult(boolean isSuccess);

		void onReturnApduResult(boolean isSuccess, String apdu, int apduLength);

		void onReturnPowerOnNFCResult(boolean isSuccess, String ksn, String atr, int atrLength);

		void onReturnPowerOffNFCResult(boolean isSuccess);

		void onRequestCalculateMac(String calMac);

		void onQposInfoResult(Hashtable<String, String> posInfoData);

		void onPinKey_TDES_Result(String result);

		void onReturnGetPinResult(Hashtable<String, String> result);
	}

	private static Map<String, String> card;
	private static String serial = "QP00000000000001";
	private static QPOSService current;

	private QPOSServiceListener listener;
	private boolean connected;
	private byte[] macKey;
	/** The pending trade's timeout; non-null while the reader waits for a card. */
	private Runnable waiting;

	private QPOSService() {
	}

	/**
	 * Gives the reader the card it reads (keys in {@link Card}); null takes it away. A trade that
	 * waits for a card is answered at once.
	 */
	public static synchronized void presentCard(Map<String, String> newCard) {
		card = newCard;
		final QPOSService reader = current;
		if (newCard != null && reader != null && reader.waiting != null) {
			Card.onMain(new Runnable() {
				@Override
				public void run() {
					reader.answerTrade();
				}
			});
		}
	}

	/** The reader's id, reported as "posId" by getQposId. */
	public static void setSerial(String newSerial) {
		serial = newSerial;
	}

	public static synchronized QPOSService getInstance(CommunicationMode mode) {
		if (current == null) {
			current = new QPOSService();
		}
		return current;
	}

	public void setConext(Context context) {
	}

	public void initListener(Handler handler, QPOSServiceListener listener) {
		this.listener = listener;
	}

	/**
	 * No Bluetooth link is made here: autoConnect, the timeout and the address are all ignored and
	 * onRequestQposConnected fires at once, whereas the SDK connects to that address and reports
	 * only once the link is up.
	 */
	public void connectBluetoothDevice(boolean autoConnect, int timeoutSeconds, String address) {
		connected = true;
		listener.onRequestQposConnected();
	}

	public void disconnectBT() {
		stopWaiting();
		if (connected) {
			connected = false;
			listener.onRequestQposDisconnected();
		}
	}

	public void onDestroy() {
		stopWaiting();
	}

	public void getQposId() {
		Hashtable<String, String> table = new Hashtable<String, String>();
		table.put("posId", serial);
		listener.onQposIdResult(table);
	}

	/**
	 * The key, check value, index and type are ignored and success is reported at once, whereas
	 * the SDK loads the key into the reader and reports the reader's answer.
	 */
	public void setMasterKey(String key, String checkValue, int keyIndex, int keyType) {
		listener.onReturnSetMasterKeyResult(true);
	}

	/** Keeps the MAC key (hex) for calcMacSingle. */
	public void udpateWorkKey(String pinKey, String macKey) {
		this.macKey = Card.isHex(macKey) ? Card.hexToBytes(macKey) : null;
		listener.onRequestUpdateWorkKeyResult(UpdateInformationResult.UPDATE_SUCCESS);
	}

	/**
	 * Asks for the amount, then answers with the card given; without one it waits for presentCard
	 * until timeoutSeconds and then reports NONE.
	 */
	public void doTrade(int timeoutSeconds) {
		stopWaiting();
		listener.onRequestSetAmount();
		if (card != null) {
			answerTrade();
			return;
		}
		waiting = new Runnable() {
			@Override
			public void run() {
				waiting = null;
				listener.onDoTradeResult(DoTradeResult.NONE, new Hashtable<String, String>());
			}
		};
		Card.main().postDelayed(waiting, timeoutSeconds * 1000L);
	}

	void answerTrade() {
		stopWaiting();
		Map<String, String> c = card;
		Hashtable<String, String> data = new Hashtable<String, String>();
		if (Card.isChip(c)) {
			listener.onDoTradeResult(DoTradeResult.ICC, data);
			return;
		}
		put(data, "maskedPAN", Card.get(c, Card.PAN));
		put(data, "expiryDate", Card.get(c, Card.EXPIRY));
		put(data, "encTrack2", Card.get(c, Card.TRACK2));
		put(data, "encTrack3", Card.get(c, Card.TRACK3));
		put(data, "pinBlock", Card.get(c, Card.PIN_BLOCK));
		listener.onDoTradeResult(DoTradeResult.MCR, data);
	}

	/** Asks for online processing of the inserted chip card. */
	public void doEmvApp(EmvOption option) {
		Map<String, String> c = card;
		if (!Card.isChip(c)) {
			listener.onRequestTransactionResult(TransactionResult.NOT_ICC);
			return;
		}
		Map<String, String> icc = Card.parseTlv(Card.get(c, Card.ICC));
		String expiry = icc.containsKey("5F24") ? icc.get("5F24") : Card.get(c, Card.EXPIRY);
		Map<String, String> expiryTag = new LinkedHashMap<String, String>();
		expiryTag.put("5F24", expiry);
		Map<String, String> online = new LinkedHashMap<String, String>(icc);
		online.put("maskedPAN", Card.get(c, Card.PAN));
		online.put("encTrack2", icc.containsKey("57") ? icc.get("57") : Card.track2Equivalent(Card.get(c, Card.TRACK2)));
		online.put("encTrack3", Card.get(c, Card.TRACK3));
		online.put("pinBlock", Card.get(c, Card.PIN_BLOCK));
		online.put("iccCardAppexpiryDate", Card.packTlv(expiryTag));
		online.put("iccdata", Card.get(c, Card.ICC));
		online.put("cardSquNo", icc.containsKey("5F34") ? icc.get("5F34") : Card.get(c, Card.CARD_SEQ));
		listener.onRequestOnlineProcess(Card.packTlv(online));
	}

	/** Parses the online message of doEmvApp: tags under their hex, named fields by name. */
	public Hashtable<String, String> anlysEmvIccData(String tlv) {
		return Card.decodeTlv(tlv);
	}

	/** The host's answer: authorisation response code (tag 8A) "00" approves. */
	public void sendOnlineProcessResult(String tlv) {
		boolean approved = "3030".equals(Card.parseTlv(tlv).get("8A"));
		listener.onRequestTransactionResult(approved ? TransactionResult.APPROVED : TransactionResult.DECLINED);
	}

	/** The MAC block of the hex data, with the MAC key of udpateWorkKey. */
	public void calcMacSingle(String hexData) {
		listener.onRequestCalculateMac(Card.toHex(Card.mac(macKey, Card.hexToBytes(hexData))));
	}

	/**
	 * The amount, cashback, currency and type are dropped in this stub, unlike the SDK, which
	 * passes them to the reader for the trade in progress.
	 */
	public void setAmount(String amount, String cashbackAmount, String currencyCode, TransactionType type) {
	}

	/**
	 * The terminal time is dropped here, whereas the SDK forwards it to the reader.
	 */
	public void sendTime(String terminalTime) {
	}

	public void isServerConnected(boolean connected) {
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
