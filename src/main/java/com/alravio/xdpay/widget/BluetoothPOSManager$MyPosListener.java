/*
 * Handles every QPOSService callback for BluetoothPOSManager, working only through the manager's
 * package-private fields. Each callback does one or more of these things: it passes the result to
 * the listener the manager stored before the request, it answers the device through
 * manager.qposService, it updates the manager's connected, tradeStarted or posId, or it shows a
 * toast or writes a log line. Listeners are checked for null, except calculateMacListener, so a
 * result that arrives with no listener set is dropped. Many callbacks are left empty, so those
 * events have no effect.
 */
package com.alravio.xdpay.widget;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.dspread.xpos.QPOSService;
import com.alravio.xdpay.R;
import com.alravio.xdpay.utils.AppLog;
import com.alravio.xdpay.utils.AppToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Silences the lint warning for the SimpleDateFormat built without a locale in onRequestTime.
 */
@SuppressLint("SimpleDateFormat")
public class BluetoothPOSManager$MyPosListener implements QPOSService.QPOSServiceListener {
    /**
     * Every callback reads or writes the manager's state through this reference, so there is one
     * listener for each manager. BluetoothPOSManager.init creates it.
     */
    final BluetoothPOSManager manager;

    public BluetoothPOSManager$MyPosListener(BluetoothPOSManager manager) {
        this.manager = manager;
    }

    @Override
    public void onRequestWaitingUser() {
        // Uses the application context for a short toast of the R.string.mag text.
        Toast.makeText(manager.context.getApplicationContext(), manager.context.getString(R.string.mag), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestTransactionResult(QPOSService.TransactionResult transactionResult) {
        // Trade results go to the brushListener stored by the latest doTrade; with none stored the
        // result is ignored.
        if (manager.brushListener != null) {
            manager.brushListener.onTransactionResult(transactionResult);
        }
    }

    @Override
    public void onReturnSetMasterKeyResult(boolean isSuccess) {
        // keyListener is whichever listener loadMasterKey or loadWorkKey stored most recently.
        if (manager.keyListener != null) manager.keyListener.onKeyReady(isSuccess);
    }

    @Override
    public void onReturnBatchSendAPDUResult(LinkedHashMap<Integer, String> batchAPDUResult) {
        LinkedHashMap<Integer, String> lhmAPDURes = batchAPDUResult;
        StringBuilder sb = new StringBuilder();
        sb.append("APDU Responses: \n");
        // A LinkedHashMap keeps insertion order, so lines follow the order of the returned map;
        // key 1 with value "AB" prints as "[1]: AB".
        for (Map.Entry<Integer, String> entry : lhmAPDURes.entrySet()) {
            sb.append("[" + entry.getKey() + "]: " + entry.getValue() + "\n");
        }
        AppToast.show(manager.context, "\n" + sb.toString());
    }

    @Override
    public void onRequestUpdateWorkKeyResult(QPOSService.UpdateInformationResult updateInformationResult) {
        // The listener is told first, then a toast is shown for the four outcomes tested here; any
        // other value only reaches the listener.
        if (manager.keyListener != null) manager.keyListener.onUpdateResult(updateInformationResult);
        if (updateInformationResult == QPOSService.UpdateInformationResult.UPDATE_SUCCESS) {
            AppToast.show(manager.context, "update work key success");
        } else if (updateInformationResult == QPOSService.UpdateInformationResult.UPDATE_FAIL) {
            AppToast.show(manager.context, "update work key fail");
        } else if (updateInformationResult == QPOSService.UpdateInformationResult.UPDATE_PACKET_VEFIRY_ERROR) {
            AppToast.show(manager.context, "update work key packet vefiry error");
        } else if (updateInformationResult == QPOSService.UpdateInformationResult.UPDATE_PACKET_LEN_ERROR) {
            AppToast.show(manager.context, "update work key packet len error");
        }
    }

    @Override
    public void onReturnCustomConfigResult(boolean isSuccess, String result) {
    }

    @Override
    public void onCbcMacResult(String result) {
        // A null result and an empty result both produce the failure text.
        if (result == null || "".equals(result)) {
            AppToast.show(manager.context, "cbc_mac:false");
        } else {
            AppToast.show(manager.context, "cbc_mac: " + result);
        }
    }

    @Override
    public void onRequestSelectEmvApp(ArrayList<String> list) {
    }

    @Override
    public void onQposIdResult(Hashtable<String, String> posIdTable) {
        String posId = "";
        // A missing posId becomes "". It is stored on the manager before the listener runs, so
        // getPosId already returns it inside onQposIdReceived.
        posId = posIdTable.get("posId") == null ? "" : posIdTable.get("posId");
        manager.posId = posId;
        if (manager.qposIdListener != null) manager.qposIdListener.onQposIdReceived(posId);
    }

    /**
     * Sends the int given to doTrade as a decimal string, for example 1000 becomes "1000", with
     * "0" as the second amount and CASH as the type.
     */
    @Override
    public void onRequestSetAmount() {
        // 156: currency code (CNY)
        manager.qposService.setAmount(String.valueOf(manager.amount), "0", "156", QPOSService.TransactionType.CASH);
    }

    @Override
    public void onRequestTime() {
        // The pattern gives 14 digits, with the year first and a 24-hour clock, for the device's
        // clock.
        String terminalTime = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
        // The time is sent to the device before the toast is shown, so the toast does not delay
        // the reply.
        manager.qposService.sendTime(terminalTime);
        AppToast.show(manager.context, manager.context.getString(R.string.get_time) + " " + terminalTime);
    }

    @Override
    public void onRequestTransactionLog(String tlv) {
        String s = manager.context.getString(R.string.transcation_log);
        s += tlv;
        AppToast.show(manager.context, s);
    }

    @Override
    public void onRequestBatchData(String tlv) {
    }

    @Override
    public void onUpdatePosFirmwareResult(QPOSService.UpdateInformationResult updateInformationResult) {
    }

    @Override
    public void onBluetoothBondFailed() {
        AppToast.show(manager.context, "bond failed");

    }

    @Override
    public void onBluetoothBondTimeout() {
        AppToast.show(manager.context, "bond timeout");
    }

    @Override
    public void onBluetoothBonded() {
        AppToast.show(manager.context, "bond success");

    }

    @Override
    public void onBluetoothBonding() {
        AppToast.show(manager.context, "bonding .....");

    }

    @Override
    public void onReturniccCashBack(Hashtable<String, String> result) {
        String cashbackResult = "";
        // String concatenation turns a missing key into the text "null" rather than throwing.
        cashbackResult += "serviceCode: " + (String) result.get("serviceCode");
        cashbackResult += "\n";
        cashbackResult += "trackblock: " + (String) result.get("trackblock");
        AppToast.show(manager.context, cashbackResult);
    }

    @Override
    public void onLcdShowCustomDisplay(boolean arg0) {
    }

    @Override
    public void onUpdateMasterKeyResult(boolean arg0, Hashtable<String, String> exception) {
    }

    @Override
    public void onEmvICCExceptionData(String arg0) {
    }

    @Override
    public void onSetParamsResult(boolean arg0, Hashtable<String, Object> arg1) {
    }

    @Override
    public void onGetInputAmountResult(boolean arg0, String arg1) {
    }

    @Override
    public void onReturnPowerOffIccResult(boolean arg0) {
    }

    @Override
    public void onReturnPowerOnIccResult(boolean arg0, String arg1, String arg2, int arg3) {

    }

    @Override
    public void onReturnNFCApduResult(boolean arg0, String arg1, int arg2) {
    }

    @Override
    public void onReturnDownloadRsaPublicKey(HashMap<String, String> map) {
        // A null map shows nothing; within a map, each missing entry is printed as "null".
        if (map != null) {
            String randomKeyLen = map.get("randomKeyLen");
            String randomKey = map.get("randomKey");
            String randomKeyCheckValueLen = map.get("randomKeyCheckValueLen");
            String randomKeyCheckValue = map.get("randomKeyCheckValue");
            AppToast.show(manager.context, "randomKeyLen:" + randomKeyLen + "\nrandomKey:" + randomKey
                    + "\nrandomKeyCheckValueLen:" + randomKeyCheckValueLen + "\nrandomKeyCheckValue:" + randomKeyCheckValue);
        }
    }

    @Override
    public void onGetCardNoResult(String cardNo) {
        AppToast.show(manager.context, "cardNo: " + cardNo);
    }

    @Override
    public void onRequestSetPin() {
    }

    @Override
    public void onReturnSetSleepTimeResult(boolean isSuccess) {
        // For example, true gives "set the sleep time success."
        String resultMsg = "set the sleep time " + (isSuccess ? "success." : "failed.");
        AppToast.show(manager.context, resultMsg);
    }

    @Override
    public void onGetPosComm(int pos_comm, String amount, String pos_id) {
    }

    @Override
    public void onRequestFinalConfirm() {
    }

    @Override
    public void onDoTradeResult(QPOSService.DoTradeResult result, Hashtable<String, String> arg1) {
        if (manager.brushListener != null) {
            // The decoded fields in arg1 are passed on as the device returned them.
            manager.brushListener.onDoTradeResult(result, arg1);
        }
    }

    @Override
    public void onRequestQposConnected() {
        // The listener runs before the flag changes, so isStarConnected still returns false inside
        // onConnected.
        if (manager.connectListener != null) manager.connectListener.onConnected();
        manager.connected = true;
    }

    @Override
    public void onRequestQposDisconnected() {
        // Inside onDisconnected, isStarConnected and isTradeStarted still hold their old values;
        // both read false only once this method returns.
        if (manager.connectListener != null) manager.connectListener.onDisconnected();
        manager.connected = false;
        manager.tradeStarted = false;
    }

    @Override
    public void onRequestSignatureResult(byte[] arg0) {
    }

    @Override
    public void onConfirmAmountResult(boolean arg0) {
    }

    @Override
    public void onRequestNoQposDetected() {
        AppToast.show(manager.context, manager.context.getString(R.string.title_not_found_qpos));
        // Clears tradeStarted as a disconnect does, but leaves connected unchanged.
        manager.tradeStarted = false;
    }

    @Override
    public void onRequestOnlineProcess(String arg0) {
        if (manager.brushListener != null) {
            // The manager's sendOnlineResult is the method that passes a reply to this request
            // back to the device.
            manager.brushListener.onRequestOnline(arg0);
        }
    }

    @Override
    public void onError(QPOSService.Error errorState) {
        if (manager.brushListener != null) {
            manager.brushListener.onQposError(errorState);
        }
    }

    @Override
    public void onReturnReversalData(String arg0) {
        String reversalMsg = manager.context.getString(R.string.reversal_data);
        reversalMsg += arg0;
        // The reversal data goes only to the debug log, under an empty tag.
        AppLog.debug("", "listener: onReturnReversalData: " + arg0);
    }

    @Override
    public void onRequestIsServerConnected() {
        // Always reports the server as connected, whatever the network state is.
        boolean isServerConnect = true;
        manager.qposService.isServerConnected(isServerConnect);
    }


    @Override
    public void onRequestDisplay(QPOSService.Display displayMsg) {
        // the messages are looked up but not shown
        if (displayMsg == QPOSService.Display.CLEAR_DISPLAY_MSG) {
        } else if (displayMsg == QPOSService.Display.PLEASE_WAIT) {
            manager.context.getString(R.string.wait);
        } else if (displayMsg == QPOSService.Display.TRY_ANOTHER_INTERFACE) {
            manager.context.getString(R.string.try_another_interface);
        } else if (displayMsg == QPOSService.Display.PROCESSING) {
            manager.context.getString(R.string.processing);
        } else if (displayMsg == QPOSService.Display.REMOVE_CARD) {
            manager.context.getString(R.string.remove_card);
        } else if (displayMsg == QPOSService.Display.MAG_TO_ICC_TRADE) {

        } else if (displayMsg == QPOSService.Display.INPUT_PIN_ING) {
        }
    }

    @Override
    public void onReadBusinessCardResult(boolean arg0, String arg1) {
    }

    @Override
    public void onWriteBusinessCardResult(boolean arg0) {
    }

    @Override
    public void onReturnApduResult(boolean arg0, String arg1, int arg2) {
    }

    @Override
    public void onReturnPowerOnNFCResult(boolean arg0, String arg1, String arg2, int arg3) {

    }

    @Override
    public void onReturnPowerOffNFCResult(boolean arg0) {
    }

    @Override
    public void onRequestCalculateMac(String calMac) {
        // calculateMac must have set calculateMacListener before the device answers.
        manager.calculateMacListener.onAf064Received(calMac);
    }

    @Override
    public void onQposInfoResult(Hashtable<String, String> posInfoData) {
        String posInfo = "";

        // Each missing key becomes "", so the report never prints "null" for a field.
        String isSupportedTrack1 = posInfoData.get("isSupportedTrack1") == null ? "" : posInfoData.get("isSupportedTrack1");
        String isSupportedTrack2 = posInfoData.get("isSupportedTrack2") == null ? "" : posInfoData.get("isSupportedTrack2");
        String isSupportedTrack3 = posInfoData.get("isSupportedTrack3") == null ? "" : posInfoData.get("isSupportedTrack3");
        String bootloaderVersion = posInfoData.get("bootloaderVersion") == null ? "" : posInfoData.get("bootloaderVersion");
        String firmwareVersion = posInfoData.get("firmwareVersion") == null ? "" : posInfoData.get("firmwareVersion");
        String isUsbConnected = posInfoData.get("isUsbConnected") == null ? "" : posInfoData.get("isUsbConnected");
        String isCharging = posInfoData.get("isCharging") == null ? "" : posInfoData.get("isCharging");
        String batteryLevel = posInfoData.get("batteryLevel") == null ? "" : posInfoData.get("batteryLevel");
        String hardwareVersion = posInfoData.get("hardwareVersion") == null ? "" : posInfoData.get("hardwareVersion");

        // Each line is a localized label followed directly by its value. The order here differs
        // from the order in which the values were read.
        posInfo += manager.context.getString(R.string.bootloader_version) + bootloaderVersion + "\n";
        posInfo += manager.context.getString(R.string.firmware_version) + firmwareVersion + "\n";
        posInfo += manager.context.getString(R.string.usb) + isUsbConnected + "\n";
        posInfo += manager.context.getString(R.string.charge) + isCharging + "\n";
        posInfo += manager.context.getString(R.string.battery_level) + batteryLevel + "\n";
        posInfo += manager.context.getString(R.string.hardware_version) + hardwareVersion + "\n";
        posInfo += manager.context.getString(R.string.have_track1_data) + isSupportedTrack1 + "\n";
        posInfo += manager.context.getString(R.string.have_track2_data) + isSupportedTrack2 + "\n";
        posInfo += manager.context.getString(R.string.have_track3_data) + isSupportedTrack3 + "\n";

        // The assembled report is only logged under the tag "POSManager".
        AppLog.info("POSManager", "onQposInfoResult\n" + posInfo);

    }

    @Override
    public void onPinKey_TDES_Result(String arg0) {
        // Shows the raw result string as it came from the device.
        AppToast.show(manager.context, "result:" + arg0);
    }

    @Override
    public void onReturnGetPinResult(Hashtable<String, String> result) {
        String pinBlock = result.get("pinBlock");
        String pinKsn = result.get("pinKsn");
        String pinResult = "get pin result\n";
        pinResult += manager.context.getString(R.string.pinKsn) + " " + pinKsn + "\n";
        pinResult += manager.context.getString(R.string.pinblock) + " " + pinBlock + "\n";

    }
}
