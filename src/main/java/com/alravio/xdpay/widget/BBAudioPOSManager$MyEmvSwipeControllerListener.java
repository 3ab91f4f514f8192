/*
 * Receives the callbacks from the BBPOS EmvSwipeController and turns them into toasts, automatic
 * replies to the reader, or calls on the listeners stored in the owning BBAudioPOSManager. The
 * manager sets those listener fields and the amount before starting an operation, and this class
 * reads them when the reader answers, so each forward is skipped while its listener is still null.
 * Requests the reader makes during an EMV transaction, such as amount, application choice, final
 * confirmation, PIN, terminal time and server check, are answered at once without asking the user.
 * Many callbacks are empty and ignore their data.
 */
package com.alravio.xdpay.widget;

import android.annotation.SuppressLint;

import com.bbpos.emvswipe.CAPK;
import com.bbpos.emvswipe.EmvSwipeController;
import com.bbpos.emvswipe.EmvSwipeController.CheckCardMode;
import com.bbpos.emvswipe.EmvSwipeController.CheckCardResult;
import com.bbpos.emvswipe.EmvSwipeController.DisplayText;
import com.bbpos.emvswipe.EmvSwipeController.EmvSwipeControllerListener;
import com.bbpos.emvswipe.EmvSwipeController.Error;
import com.bbpos.emvswipe.EmvSwipeController.TransactionResult;
import com.bbpos.wisepad.WisePadController;
import com.alravio.xdpay.utils.AppToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.List;

class BBAudioPOSManager$MyEmvSwipeControllerListener implements EmvSwipeControllerListener {
    BBAudioPOSManager$MyEmvSwipeControllerListener(final BBAudioPOSManager manager) {
      this.manager = manager;
    }

    /**
     * Owning manager whose package-visible fields this class reads and writes; these fields are
     * the only state the callbacks share.
     */
    private final BBAudioPOSManager manager;

    @Override
    public void onWaitingForCard( CheckCardMode checkCardMode) {
        // Shows a prompt matching how the reader expects the card; modes not listed fall through
        // the switch with no toast.
        switch (checkCardMode) {
            case SWIPE:
                AppToast.show(manager.context, "请刷卡");
                break;
            case INSERT:
                AppToast.show(manager.context, "请插卡");
                break;
            case TAP:
                AppToast.show(manager.context, "请拍卡");
                break;
            case SWIPE_OR_INSERT:
                AppToast.show(manager.context, "请刷卡/插卡");
                break;
        }

    }

    @Override
    public void onReversalDataDetected() {

    }

    @Override
    public void onReturnApduResultWithPkcs7Padding(boolean isSuccess, String apduResponseWithPcks7Padding) {

    }

    @Override
    public void onReturnEncryptDataResult(boolean isSuccess, Hashtable<String, String> decryptData) {

    }

    @Override
    public void onRequestFinalConfirm() {
        // Always confirms, so the transaction proceeds without asking the user.
        manager.controller.sendFinalConfirmResult(true);
    }

    @Override
    public void onRequestPinEntry() {
        // Replies to the PIN request with a fixed string rather than input from the user.
        manager.controller.sendPinEntryResult("123456");
    }

    @Override
    public void onRequestAdviceProcess(String tlv) {

    }

    @Override
    public void onRequestReferProcess(String pan) {

    }

    @Override
    public void onRequestVerifyID( String bytes) {

    }

    @Override
    public void onRequestDisplayText( DisplayText displayText) {

    }

    @Override
    public void onReturnViposExchangeApduResult( String viposExchangeApduResult) {

    }

    @Override
    public void onReturnViposBatchExchangeApduResult(
      
      Hashtable<Integer, String> result) {

    }

    @Override
    public void onReturnUpdateCAPKResult(boolean isSuccess) {

    }

    @Override
    public void onBatchDataDetected() {

    }

    @Override
    public void onReturnBatchData( String tlv) {

    }

    @Override
    public void onReturnCheckCardResult( CheckCardResult checkCardResult,  Hashtable<String, String> decodeData) {
        // Forwards only when checkCard has stored a listener; otherwise the result is dropped.
        if (manager.checkCardListener!=null) {
            manager.checkCardListener.onCheckCardResult(checkCardResult, decodeData);
        }
    }

    @Override
    public void onReturnCancelCheckCardResult(boolean isSuccess) {
        // The cancel outcome is reported only as a toast; no listener is told.
        if (isSuccess) {
            AppToast.show(manager.context, "取消读卡成功");
        } else {
            AppToast.show(manager.context, "取消读卡失败");
        }
    }

    @Override
    public void onRequestSelectApplication( ArrayList<String> appList) {
        // Always chooses index 0, the first application in appList, whatever the list holds.
        manager.controller.selectApplication(0);

    }

    @Override
    public void onOnlineProcessDataDetected() {

    }

    @Override
    public void onRequestOnlineProcess( String tlv) {
        // Decodes the TLV string into tag-to-value pairs before handing them to the listener, then
        // answers the reader whether or not a listener was set.
        Hashtable<String, String> decodeData = WisePadController.decodeTlv(tlv);
        if (manager.startEmvListener!=null) {
            manager.startEmvListener.onOnlineProcess(decodeData);
        }
        // Tag 8A (authorisation response code) with value "00"
        manager.controller.sendOnlineProcessResult("8A023030");
    }

    @Override
    public void onReturnTransactionResult( TransactionResult transactionResult, Hashtable<String, String> decodeData) {
        // Passes the final result and decoded tags to the listener stored by startEmv; without one
        // the result is dropped.
        if (manager.startEmvListener!=null) {
            manager.startEmvListener.onTransactionResult(transactionResult, decodeData);
        }
    }

    @Override
    public void onReturnTransactionResult( TransactionResult transactionResult) {

    }

    @Override
    public void onRequestSetAmount() {
        // Uses the amount string stored by BBAudioPOSManager.startEmv, with "0" as the second
        // amount argument and GOODS as the transaction type.
        manager.controller.setAmount(manager.amount, "0", "156", EmvSwipeController.TransactionType.GOODS);
    }

    @Override
    public void onNoDeviceDetected() {

    }

    @Override
    public void onReturnDeviceInfo( Hashtable<String, String> decodeData) {
        // Takes the first 16 characters of the csn value as the serial number; the value must be
        // present and at least 16 characters long, or substring throws.
        String deviceInfoData = decodeData.get("csn");
        manager.serialNumber= deviceInfoData.substring(0, 16);
        // The serial number is stored on the manager before the listener runs, so getSerialNumber
        // works even with no listener set.
        if (manager.qposIdListener!=null) {
            manager.qposIdListener.onGetQposId(manager.serialNumber);
        }
    }

    @Override
    public void onReturnKsn( Hashtable<String, String> decodeData) {

    }

    @Override
    public void onReturnCAPKLocation( String s) {

    }

    @Override
    public void onReturnCAPKList( List<CAPK> list) {

    }

    @Override
    public void onReturnCAPKDetail( CAPK capk) {

    }

    @Override
    public void onReturnTransactionLog( String tlv) {

    }

    @Override
    public void onReturnUpdateTerminalSettingResult( EmvSwipeController.TerminalSettingStatus terminalSettingStatus) {
        if (terminalSettingStatus == EmvSwipeController.TerminalSettingStatus.SUCCESS) {

        } else if (terminalSettingStatus == EmvSwipeController.TerminalSettingStatus.TAG_NOT_FOUND) {

        } else if (terminalSettingStatus == EmvSwipeController.TerminalSettingStatus.LENGTH_INCORRECT) {

        } else if (terminalSettingStatus == EmvSwipeController.TerminalSettingStatus.TLV_INCORRECT) {

        }
    }

    @Override
    public void onReturnReadTerminalSettingResult(EmvSwipeController.TerminalSettingStatus terminalSettingStatus, String tlv) {
        // Only a successful read shows a toast with the returned TLV; the other statuses are
        // ignored.
        if (terminalSettingStatus == EmvSwipeController.TerminalSettingStatus.SUCCESS) {
            AppToast.show(manager.context, "读取成功" + tlv);
        } else if (terminalSettingStatus == EmvSwipeController.TerminalSettingStatus.TAG_NOT_FOUND) {

        } else if (terminalSettingStatus == EmvSwipeController.TerminalSettingStatus.TAG_INCORRECT) {

        }
    }

    @Override
    public void onReturnPowerOnIccResult(boolean isSuccess, String resetData, String atr, int atrLength) {

    }

    @Override
    public void onReturnPowerOffIccResult(boolean isSuccess) {

    }

    @Override
    public void onReturnApduResult(boolean isSuccess, String apduResponse, int apduResponseLength) {

    }

    @Override
    public void onReturnPowerOnNfcResult(boolean isSuccess, String s, int i) {

    }

    @Override
    public void onReturnPowerOffNfcResult(boolean isSuccess) {

    }

    @Override
    public void onReturnNfcDataResult(EmvSwipeController.NfcDataExchangeStatus nfcDataExchangeStatus, String s, int i) {

    }

    @Override
    public void onReturnReversalData( String tlv) {

    }

    @Override
    public void onReturnEmvLoadLog( String[] emvLoadLog) {

    }

    @Override
    public void onReturnEmvTransactionLog( String[] tlv) {

    }

    @Override
    public void onReturnEmvCardNumber( String number) {
        // Only prints a marker; the card number itself is not kept.
        System.out.println("cardNumber returned");
    }

    @Override
    public void onReturnEmvCardBalance(boolean isSuccess,  String balance) {

    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public void onRequestTerminalTime() {
        System.out.println("1111111111");
        // Formats the current local time as twelve digits, two each for year, month, day, hour on
        // a 24-hour clock, minute and second.
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
        String terminalTime = sdf.format(Calendar.getInstance().getTime());
        manager.controller.sendTerminalTime(terminalTime);

    }

    @Override
    public void onRequestCheckServerConnectivity() {
        // Reports the server as reachable without checking.
        manager.controller.sendServerConnectivity(true);

    }

    @Override
    public void onAutoConfigProgressUpdate(double progress) {

    }

    @Override
    public void onReturnEncryptPinResult( Hashtable<String, String> result) {
        // Forwards the result table as the reader returned it to the listener stored by
        // encryptPin.
        if (manager.encryptPinListener!=null) {
            manager.encryptPinListener.onEncryptPinResult(result);
        }
    }

    @Override
    public void onPowerDown() {

    }

    @Override
    public void onReturnEmvReport( String emvReport) {

    }

    @Override
    public void onReturnEmvReportList( Hashtable<String, String> emvReportList) {

    }

    @Override
    public void onReturnEmvCardDataResult(boolean isSuccess,  String cardData) {

    }

    @Override
    public void onReturnStartEmvResult( EmvSwipeController.StartEmvResult result,  String atr) {
        // Only the toast text differs between success and failure; atr is not used.
        if (result== EmvSwipeController.StartEmvResult.SUCCESS) {
            AppToast.show(manager.context, "emv启动成功");
        } else {
            AppToast.show(manager.context, "emv启动失败");
        }
    }

    @Override
    public void onRequestClearDisplay() {

    }

    @Override
    public void onDevicePlugged() {
        // Plug events reach the listener given to connect; before connect sets it they are
        // dropped.
        if (manager.connectListener!=null) {
            manager.connectListener.onDevicePlugged();
        }
    }

    @Override
    public void onDeviceUnplugged() {
        if (manager.connectListener!=null) {
            manager.connectListener.onDeviceUnplugged();
        }
    }

    @Override
    public void onError( Error errorState,  String errorMessage) {
        // Each error goes to both the card-check and PIN listeners if they are set, whichever
        // operation raised it, since both fields keep listeners from earlier calls.
        if (manager.checkCardListener!=null) {
            manager.checkCardListener.onCheckCardError(errorState, errorMessage);
        }
        if (manager.encryptPinListener!=null) {
            manager.encryptPinListener.onEncryptPinError(errorState, errorMessage);
        }
    }

    @Override
    public void onAutoConfigError(EmvSwipeController.AutoConfigError autoConfigError) {

    }

    @Override
    public void onAutoConfigCompleted(boolean isDefaultSettings,  String autoConfigJson) {

    }

    @Override
    public void onBatteryLow(EmvSwipeController.BatteryStatus batteryStatus) {
        // Other battery statuses show nothing.
        if (batteryStatus == EmvSwipeController.BatteryStatus.LOW) {
            AppToast.show(manager.context, "装置电量不足，请充电");
        } else if (batteryStatus == EmvSwipeController.BatteryStatus.CRITICALLY_LOW) {
            AppToast.show(manager.context, "装置电量严重不足并已断电");
        }
    }

    @Override
    public void onDeviceHere(boolean b) {

    }

}
