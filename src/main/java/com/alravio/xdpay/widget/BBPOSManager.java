/*
 * Drives one WisePadController card reader through a single shared BBPOSManager. init creates the
 * controller with an inner listener. Each request method (connect, setAmount, checkCard,
 * startPinEntry, startEmv, encryptPin, requestQposId) first stores the caller's callback in a
 * field and then asks the controller to act. The controller answers later through
 * MyWisePadControllerListener, which reads those fields and forwards each result to the callback
 * stored at that moment. It also answers some device requests itself and shows toasts for prompts
 * and status. init must run before any request, and release stops Bluetooth and drops the
 * controller.
 */
package com.alravio.xdpay.widget;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;

import com.bbpos.wisepad.WisePadController;
import com.bbpos.wisepad.WisePadController.BatteryStatus;
import com.bbpos.wisepad.WisePadController.CheckCardMode;
import com.bbpos.wisepad.WisePadController.CheckCardResult;
import com.bbpos.wisepad.WisePadController.CurrencyCharacter;
import com.bbpos.wisepad.WisePadController.DisplayText;
import com.bbpos.wisepad.WisePadController.Error;
import com.bbpos.wisepad.WisePadController.PhoneEntryResult;
import com.bbpos.wisepad.WisePadController.PinEntryResult;
import com.bbpos.wisepad.WisePadController.PinEntrySource;
import com.bbpos.wisepad.WisePadController.PrintResult;
import com.bbpos.wisepad.WisePadController.StartEmvResult;
import com.bbpos.wisepad.WisePadController.TerminalSettingStatus;
import com.bbpos.wisepad.WisePadController.TransactionResult;
import com.bbpos.wisepad.WisePadController.TransactionType;
import com.bbpos.wisepad.WisePadController.WisePadControllerListener;
import com.alravio.xdpay.utils.AppToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.List;

public class BBPOSManager {
	/**
	 * Created eagerly, so every caller shares one set of callback fields. A new request of one
	 * kind replaces the callback of the previous request of that kind.
	 */
	private static BBPOSManager instance = new BBPOSManager();

	private BBPOSManager() {
	}

	public static BBPOSManager getInstance() {
		return instance;
	}

	/**
	 * Passed to the controller in init; it holds a back-reference to this manager so that device
	 * events reach the fields below.
	 */
	private MyWisePadControllerListener wisePadListener;
	/**
	 * Package-private so the inner listener can reply to the device through it. It is null before
	 * init and again after release.
	 */
	WisePadController wisePadController;
	/**
	 * The callback fields are each written by the matching request method and read by the inner
	 * listener; a callback that was never set makes the matching event be dropped.
	 */
	BBPOSConnectListener connectListener;
	BBCheckCardListener checkCardListener;
	BBPinEntryListener pinEntryListener;
	BBStartEmvListener startEmvListener;
	BBEncryptPinListener encryptPinListener;
	BBSetAmountListener setAmountListener;
	BBPOSGetQposIdListener qposIdListener;

	Context context;

	/**
	 * Set by checkCard. When it is true, the next onRequestPinEntry sends no reply and resets it,
	 * so it covers only one PIN request.
	 */
	boolean pinSkipped;
	/**
	 * Written by startEmv and resent by onRequestSetAmount when the device asks for the amount.
	 */
	String amount;
	/**
	 * Filled by onReturnDeviceInfo; it stays null until the device has answered requestQposId.
	 */
	String qposId;

	/**
	 * Must run before every other request. The context is kept for the toasts shown by the
	 * listener.
	 */
	public void init(Handler handler, Context context) {
		this.context = context;
		wisePadListener = new MyWisePadControllerListener(this);
		wisePadController = WisePadController
				.getInstance(context, wisePadListener);
	}

	/**
	 * The id arrives later through onReturnDeviceInfo. Without init, only the listener is stored
	 * and nothing is sent to the device.
	 */
	public void requestQposId(BBPOSGetQposIdListener listener){
		this.qposIdListener = listener;
		if (wisePadController != null) {
			wisePadController.getDeviceInfo();
		}
	}
	
	/**
	 * Completion is reported through onBTv2Connected. This method does not change the connected
	 * flag.
	 */
	public void connect(BluetoothDevice device, BBPOSConnectListener listener) {
		this.connectListener = listener;
		if (wisePadController != null) {
			wisePadController.startBTv2(device);
		}
	}

	/**
	 * Inserted as "encPinKey" into the table that encryptPin sends.
	 */
	private String pinKey;

	public void setPinKey(String key) {
		this.pinKey = key;
	}

	/**
	 * The result comes back in onReturnAmountConfirmResult, which calls this listener. The same
	 * fixed arguments are used again in onRequestSetAmount.
	 */
	public void setAmount(String amount, BBSetAmountListener listener) {
		this.setAmountListener = listener;
		if (wisePadController != null) {
			wisePadController.setAmount(amount, "0", "156",
					TransactionType.GOODS,
					new CurrencyCharacter[] { CurrencyCharacter.YUAN });
		}
	}

	public void checkCard(Hashtable<String, Object> configList,
			BBCheckCardListener listener, boolean isPinSkipped) {
		this.checkCardListener = listener;
		this.pinSkipped = isPinSkipped;
		// There is no null check, so init must have run and release must not have run yet.
		wisePadController.checkCard(configList);
	}

	public void encryptPin(Hashtable<String, Object> configList,
			BBEncryptPinListener listener) {
		this.encryptPinListener = listener;
		// This modifies the caller's table. Hashtable rejects null values, so setPinKey must have
		// been given a key first.
		configList.put("encPinKey", pinKey);
		wisePadController.encryptPin(configList);
	}

	public void startPinEntry(Hashtable<String, Object> configList,
			BBPinEntryListener listener) {
		this.pinEntryListener = listener;
		wisePadController.startPinEntry(configList);
	}

	public void startEmv(Hashtable<String, Object> configList,
			BBStartEmvListener listener, String amount) {
		this.startEmvListener = listener;
		wisePadController.startEmv(configList);
		// Kept so that onRequestSetAmount can resend it if the reader asks for the amount during
		// EMV.
		this.amount = amount;
	}

	/**
	 * Changed only through setConnected and cleared by onBTv2Disconnected.
	 */
	private boolean connected;

	public void setConnected(boolean connected) {
		this.connected = connected;
	}

	public boolean isConnected() {
		return connected;
	}

	/**
	 * Like connected, cleared when the Bluetooth v2 link drops.
	 */
	private boolean busy;

	public void setBusy(boolean busy) {
		this.busy = busy;
	}

	public boolean isBusy() {
		return busy;
	}

	/**
	 * Only written through setCardNumber; no device callback here fills it.
	 */
	private String cardNumber;

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public String getPinKey() {
		return this.pinKey;
	}

	public String getCardNumber() {
		return this.cardNumber;
	}
	
	public String getQposId(){
		return this.qposId;
	}

	/**
	 * Afterwards the null-checked methods do nothing, while checkCard, encryptPin, startPinEntry
	 * and startEmv need init again.
	 */
	public void release() {
		if (wisePadController != null) {
			wisePadController.stopBTv2();
			wisePadController.resetWisePadController();
			wisePadController = null;
		}
	}

	/**
	 * onCheckCardError also receives every controller error, because onError forwards all of them
	 * here.
	 */
	public interface BBCheckCardListener {
		void onCheckCardResult(CheckCardResult checkCardResult,
				Hashtable<String, String> decodeData);

		void onCheckCardError(Error errorState, String errorMessage);

		void onCancelCheckCard(boolean isSuccess);
	}

	public interface BBPinEntryListener {
		void onPinEntryResult(PinEntryResult pinEntryResult,
				Hashtable<String, String> decodeData);
	}

	/**
	 * onEmvOnlineProcess gets the decoded TLV before the reader receives its online reply.
	 */
	public interface BBStartEmvListener {
		void onEmvTransactionResult(TransactionResult transactionResult,
				Hashtable<String, String> decodeData);

		void onEmvOnlineProcess(Hashtable<String, String> tlv);
	}

	public interface BBEncryptPinListener {
		void onEncryptPin(Hashtable<String, String> decodeData);
	}

	public interface BBSetAmountListener {
		void onSetAmountResult(boolean isSuccess);
	}

	public interface BBPOSConnectListener {
		void onConnected();
	}
	
	public interface BBPOSGetQposIdListener {
		void onQposIdReceived(String qposid);
	}

	/**
	 * Static nested class, so it reaches manager state only through the explicit reference.
	 * Callbacks that are left empty ignore those events.
	 */
	static class MyWisePadControllerListener implements
			WisePadControllerListener {
		final BBPOSManager manager;

		MyWisePadControllerListener(BBPOSManager manager) {
			this.manager = manager;
		}

		@Override
		public void onReturnReadTerminalSettingResult(
				TerminalSettingStatus Statustus, String value) {
			if (Statustus == TerminalSettingStatus.SUCCESS) {
				// Only SUCCESS gives feedback, as a toast with the value read; the other statuses
				// are silent.
				AppToast.show(manager.context, "读取成功" + value);
			} else if (Statustus == TerminalSettingStatus.TAG_NOT_FOUND) {
			} else if (Statustus == TerminalSettingStatus.TAG_INCORRECT) {
			}
		}

		@Override
		public void onReturnUpdateTerminalSettingResult(
				TerminalSettingStatus terminalSettingStatus) {
			if (terminalSettingStatus == TerminalSettingStatus.SUCCESS) {
			} else if (terminalSettingStatus == TerminalSettingStatus.TAG_NOT_FOUND) {
			} else if (terminalSettingStatus == TerminalSettingStatus.LENGTH_INCORRECT) {
			} else if (terminalSettingStatus == TerminalSettingStatus.TLV_INCORRECT) {
			} else if (terminalSettingStatus == TerminalSettingStatus.BOOTLOADER_NOT_SUPPORT) {
			}
		}

		@Override
		public void onReturnDisableInputAmountResult(boolean arg0) {
		}

		@Override
		public void onReturnEnableInputAmountResult(boolean arg0) {
		}

		@Override
		public void onReturnEncryptDataResult(boolean arg0,
				Hashtable<String, String> encryptedData) {
		}

		@Override
		public void onReturnEncryptPinResult(
				Hashtable<String, String> encryptedData) {
			// The result is dropped if encryptPin was never called.
			if (manager.encryptPinListener != null) {
				manager.encryptPinListener.onEncryptPin(encryptedData);
			}
		}

		@Override
		public void onReturnInjectSessionKeyResult(boolean arg0) {
		}

		@Override
		public void onRequestVerifyID(String data) {
		}

		@Override
		public void onRequestTerminalTime() {
			@SuppressLint("SimpleDateFormat")
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMddHHmmss");
			String terminalTime = dateFormat
					.format(Calendar.getInstance().getTime());
			manager.wisePadController.sendTerminalTime(terminalTime);
		}

		@Override
		public void onRequestReferProcess(String Pan) {
		}

		@Override
		public void onRequestPrintData(int index, boolean isUseTraditionalChinese) {
		}

		@Override
		public void onRequestOnlineProcess(String tlvDatas) {
			// Converts the raw TLV string into a tag-to-value table for the listener.
			Hashtable<String, String> decodeData = WisePadController
					.decodeTlv(tlvDatas);
			// The listener is called first. The reply on the next lines is sent whatever the
			// listener does, and even when there is none.
			if (manager.startEmvListener != null) {
				manager.startEmvListener.onEmvOnlineProcess(decodeData);
			}
			// TLV tag 8A (authorisation response code) with value "00"
			manager.wisePadController.sendOnlineProcessResult("8A023030");
		}

		@Override
		public void onRequestFinalConfirm() {
			// Every final-confirm request is approved without asking the user.
			manager.wisePadController.sendFinalConfirmResult(true);
		}

		@Override
		public void onRequestDisplayText(DisplayText displayText) {
		}

		@Override
		public void onRequestClearDisplay() {
		}

		@Override
		public void onPrintDataEnd() {
		}

		@Override
		public void onRequestPinEntry(PinEntrySource arg0) {
			// When checkCard asked to skip the PIN, the flag is cleared and this request gets no
			// reply.
			if (!manager.pinSkipped) {
				manager.wisePadController.sendPinEntryResult("123456");
			} else {
				manager.pinSkipped = false;
			}
		}

		@Override
		public void onRequestAdviceProcess(String tlv) {
		}

		@Override
		public void onReturnAmountConfirmResult(boolean isSuccess) {
			// Forwards the device's amount confirmation to the caller of setAmount.
			if (manager.setAmountListener != null) {
				manager.setAmountListener.onSetAmountResult(isSuccess);
			}
		}

		@Override
		public void onReturnCancelCheckCardResult(boolean isSuccess) {
			// Called without a null check, so checkCard must have set a listener before a cancel
			// result can arrive.
			manager.checkCardListener.onCancelCheckCard(isSuccess);
			if (isSuccess) {
				AppToast.show(manager.context, "取消读卡成功");
			} else {
				AppToast.show(manager.context, "取消读卡失败");
			}
		}

		@Override
		public void onReturnBatchData(String tlv) {
		}

		@Override
		public void onRequestSelectApplication(
				ArrayList<String> applicationLabelList) {
			// Always chooses index 0, the first label in the list.
			manager.wisePadController.selectApplication(0);
		}

		@Override
		public void onBTv2ScanTimeout() {
		}

		@Override
		public void onBTv2DeviceNotFound() {
		}

		@Override
		public void onBTv2Disconnected() {
			// Goes through getInstance rather than manager, which is the same singleton. Clears
			// both flags so that callers see a free, unconnected reader.
			BBPOSManager.getInstance().setBusy(false);
			BBPOSManager.getInstance().setConnected(false);
		}

		@Override
		public void onBTv4DeviceListRefresh(List<BluetoothDevice> devices) {
		}

		@Override
		public void onBTv4Disconnected() {
		}

		@Override
		public void onBTv4ScanTimeout() {
		}

		@Override
		public void onAudioDeviceNotFound() {
		}

		@Override
		public void onRequestCheckServerConnectivity() {
			// Reports the server as reachable without any check.
			manager.wisePadController.sendServerConnectivity(true);
		}

		@Override
		public void onDevicePlugged() {
		}

		@Override
		public void onDeviceUnplugged() {
		}

		@Override
		public void onReturnEmvCardBalance(boolean arg0, String arg1) {
		}

		@Override
		public void onReturnEmvCardDataResult(boolean isSuccess,
				String emvCardDataStr) {
		}

		@Override
		public void onReturnPowerOffIccResult(boolean isSuccess) {
		}

		@Override
		public void onReturnViposBatchExchangeApduResult(
				Hashtable<Integer, String> responseDatas) {
		}

		@Override
		public void onBTv2Detected() {
		}

		@Override
		public void onReturnApduResult(boolean arg0, String arg1, int arg2) {
		}

		@Override
		public void onReturnApduResultWithPkcs7Padding(boolean arg0, String arg1) {
		}

		@Override
		public void onReturnDeviceInfo(Hashtable<String, String> info) {
			// Keeps the first 16 characters of "csn"; for example, a 20-character csn loses its
			// last 4. A missing or shorter csn throws.
			String qposId = info.get("csn").substring(0, 16);
			manager.qposId = qposId;
			if (manager.qposIdListener != null) {
				manager.qposIdListener.onQposIdReceived(qposId);
			}
		}

		@Override
		public void onReturnEmvCardNumber(String number) {
		}

		@Override
		public void onReturnEmvLoadLog(String[] arg0) {
		}

		@Override
		public void onReturnEmvTransactionLog(String[] arg0) {
		}

		@Override
		public void onReturnPowerOnIccResult(boolean arg0, String arg1, String arg2, int arg3) {
		}

		@Override
		public void onReturnReversalData(String arg0) {
		}

		@Override
		public void onReturnTransactionLog(String arg0) {
		}

		@Override
		public void onReturnViposExchangeApduResult(String arg0) {
		}

		@Override
		public void onBatteryLow(BatteryStatus batteryStatus) {
			// Only LOW and CRITICALLY_LOW produce a toast.
			if (batteryStatus == BatteryStatus.LOW) {
				AppToast.show(manager.context, "装置电量不足，请充电");
			} else if (batteryStatus == BatteryStatus.CRITICALLY_LOW) {
				AppToast.show(manager.context, "装置电量严重不足并已断电");
			}
		}

		@Override
		public void onBTv2DeviceListRefresh(List<BluetoothDevice> arg0) {
		}

		@Override
		public void onBTv2ScanStopped() {
		}

		@Override
		public void onBTv4Connected() {
		}

		@Override
		public void onBTv4ScanStopped() {
		}

		@Override
		public void onBTv2Connected(BluetoothDevice device) {
			// Only notifies the callback; the connected flag is left to whoever calls
			// setConnected.
			if (manager.connectListener != null) {
				manager.connectListener.onConnected();
			}
		}

		@Override
		public void onError(Error errorState, String errorMessage) {
			// Every error is routed to the check-card callback, whatever step raised it.
			if (manager.checkCardListener != null) {
				manager.checkCardListener.onCheckCardError(errorState,
						errorMessage);
			}
		}

		@Override
		public void onPrintDataCancelled() {
		}

		@Override
		public void onRequestSetAmount() {
			// Resends the amount saved by startEmv, which is null if startEmv was never called.
			manager.wisePadController.setAmount(manager.amount, "0", "156",
					TransactionType.GOODS,
					new CurrencyCharacter[] { CurrencyCharacter.YUAN });
		}

		@Override
		public void onRequestInsertCard() {
		}

		@Override
		public void onReturnAmount(Hashtable<String, String> decodeData) {
		}

		@Override
		public void onReturnCheckCardResult(CheckCardResult checkCardResult,
				Hashtable<String, String> decodeData) {
			// Forwards the card type and the decoded card data.
			if (manager.checkCardListener != null) {
				manager.checkCardListener.onCheckCardResult(checkCardResult,
						decodeData);
			}
		}

		@Override
		public void onReturnPhoneNumber(PhoneEntryResult arg0, String arg1) {
		}

		@Override
		public void onReturnPinEntryResult(PinEntryResult pinEntryResult,
				Hashtable<String, String> decodeData) {
			// Forwards the outcome of startPinEntry.
			if (manager.pinEntryListener != null) {
				manager.pinEntryListener.onPinEntryResult(pinEntryResult,
						decodeData);
			}
		}

		@Override
		public void onReturnPrintResult(PrintResult arg0) {
		}

		@Override
		public void onReturnStartEmvResult(StartEmvResult startEmvResult,
				String cardType) {
			// Only a toast; no callback learns whether EMV started.
			if (startEmvResult == StartEmvResult.SUCCESS) {
				AppToast.show(manager.context, "emv启动成功");
			} else {
				AppToast.show(manager.context, "emv启动失败");
			}
		}

		@Override
		public void onWaitingForCard(CheckCardMode checkCardMode) {
			// Modes without a case show no prompt.
			switch (checkCardMode) {
			case SWIPE_OR_INSERT:
				AppToast.show(manager.context, "请刷卡/插卡");
				break;
			case SWIPE:
				AppToast.show(manager.context, "请刷卡");
				break;
			case INSERT:
				AppToast.show(manager.context, "请插卡");
				break;
			case TAP:
				AppToast.show(manager.context, "请拍卡");
				break;
			default:
			}
		}

		@Override
		public void onReturnTransactionResult(TransactionResult result) {
		}

		@Override
		public void onReturnTransactionResult(TransactionResult result,
				Hashtable<String, String> decodeData) {
			// Only this two-argument variant reaches the EMV callback; the one-argument variant
			// above is ignored.
			if (manager.startEmvListener != null) {
				manager.startEmvListener.onEmvTransactionResult(result,
						decodeData);
			}
		}

		@Override
		public void onReturnMagStripeCardNumber(CheckCardResult checkCardResult, String cardnumber) {
			// Shows a toast for most results; MCR and TRACK2_ONLY are silent and the card number
			// is not used.
			if (checkCardResult == CheckCardResult.NONE) {
				AppToast.show(manager.context, "刷卡或插卡已超时");
			} else if (checkCardResult == CheckCardResult.ICC) {
				AppToast.show(manager.context, "IC卡已插入");
			} else if (checkCardResult == CheckCardResult.NOT_ICC) {
				AppToast.show(manager.context, "不是正确的ICC卡\n请刷卡");
			} else if (checkCardResult == CheckCardResult.BAD_SWIPE) {
				AppToast.show(manager.context, "刷卡不良好");
			} else if (checkCardResult == CheckCardResult.MCR) {
			} else if (checkCardResult == CheckCardResult.NO_RESPONSE) {
				AppToast.show(manager.context, "刷卡或插卡不正常\n请按开始再试一次");
			} else if (checkCardResult == CheckCardResult.TRACK2_ONLY) {
			}

		}

		@Override
		public void onWaitingReprintOrPrintNext() 
		{

		}

	}

}
