// Stand-in for ControllerListener of the BBPOS reader SDK (com.bbpos.device), which no registry
// serves: the callbacks BBDeviceController posts to the app. It declares the callbacks
// BBDeviceController calls.
package com.bbpos.device;

import android.bluetooth.BluetoothDevice;

import java.util.Hashtable;
import java.util.List;

public interface ControllerListener {

	void onAudioDeviceNotFound();

	void onWaitingForDevice();

	void onRequestAmount();

	void onWaitingReprintOrPrint();

	void onInterrupted(int value);

	void onReturnApduResult(boolean isKeyboard, int value);

	void onReturnApduRequest(byte[] bytes, SendBytesCallback callback);

	void onReturnAutoConfigCompleted(AutoConfigResult result);

	void onRequestSelectApplication(SelectApplicationRequest request);

	void onRequestSetCheckCardMode(CheckCardMode checkCardMode);

	void onRequestSelectEmvApplication(EmvApplicationSelection selection, String cardNo);

	void onRequestSelectEmvApplication(EmvApplicationSelection selection, Hashtable<String, String> decodeData);

	void onRequestTerminalTime(TerminalTimeRequest request);

	void onError(ErrorType error, String message);

	void onRequestDisplay(DisplayPrompt prompt, String text);

	void onPinEntryResult(PinEntryResult result, Hashtable<String, String> data);

	void onRequestFinalConfirm(FinalConfirmRequest request);

	void onRequestOnlineProcess(OnlineProcessRequest request);

	void onDotPrinterStopped();

	void onDotPrinterError();

	void onDotPrinterError(PrinterResult result);

	void onDotPrinterCompletePrint(boolean completed);

	void onDotPrinterEvent();

	void onDotPrinterAlarm(boolean alarm);

	void onDotPrinterPaperJam();

	void onDotPrinterPaperOut();

	void onDotPrinterPrintBufferOut();

	void onDotPrinterOverHeat();

	void onDotPrinterBatteryLow();

	void onDotPrinterCover(boolean open);

	void onDotPrinterDisconnected();

	void onDotPrinterTemperature(boolean high);

	void onDotPrinterReturnPrintData();

	void onDotPrinterNoResponse();

	void onDotPrinterReturnCharDotData(PrinterState state, PrinterParameterState parameterState, String charDotData);

	void onDotPrinterReturnState(PrinterState state, String stateString);

	void onDotPrinterReturnState(PrinterState state, boolean isBasicPrint);

	void onDotPrinterReturnFont(PrinterResult result, String font);

	void onDotPrinterReturnDoubleDensity(DoubleDensityResult result);

	void onDotPrinterReturnConfig(TerminalConfig config);

	void onReturnReversalData(String data);

	void onReturnEmvLoadLogResult(Hashtable<String, String> result);

	void onReturnBluetoothDeviceList(List<BluetoothDevice> devices);

	void onReturnStringList(List<String> list, boolean isStartBluetooth);

	void onReturnDeviceInfo(boolean value);

	void onReturnSetSleepModeTime(boolean success, String time);

	void onReturnEmvLoadLogTags(boolean success, Hashtable<String, String> tags);

	void onReturnKsn(String[] ksn);

	void onReturnEmvSwipeControllerVersion(String version);

	void onReturnPackedVolumeResult(Hashtable<String, String> result);

	void onReturnTerminalConfigList(List<TerminalConfig> configs);

	void onReturnEmvSetDebugMode(boolean isDebugMode);

	void onReturnEmvHasReversalData(boolean isReversal, String lastTransactionTerminalTime);

	void onReturnEmvLastTransactionLog(boolean needToEncryptAndWrite, Hashtable<String, String> log);

	void onReturnTextEmvResponse(String[] response);

	void onBTClassicDeviceDisconnected();

	void onReturnTmsResponse(String response);

	void onReturnPackedBt4VolumeResult(Hashtable<String, String> result);

	void onReturnIsDeviceReady(boolean isDeviceReady);

	void onReturnEmvCurrentTransactionLog(String log);

	void onReturnEncryptKernelLogAndWriteResult(Hashtable<String, String> result);

	void onReturnClearEmvLastTransactionLog(boolean isLogCleaned);

	void onBTDeviceDisconnected();

	void onReturnCSN(String csn);

	void onReturnReadBufferDataResult(Hashtable<Integer, String> result);

	void onReturnEraseBufferResult(boolean isBufferErased);

	void onReturnKtsTmk(String ktsTmk);

	void onReturnCancelFontResult(boolean isFontCancelled);

	void onReturnCustomerChallenge(String challenge);

	void onReturnEmvSecondGenerateAcResult(boolean result);

	void onReturnHardwareVersion(String version);
}
