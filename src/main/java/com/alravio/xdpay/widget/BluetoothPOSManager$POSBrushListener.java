package com.alravio.xdpay.widget;

import com.dspread.xpos.QPOSService;

import java.util.Hashtable;

/**
 * Receives the callbacks of the trade begun by startTrade.
 */
public interface BluetoothPOSManager$POSBrushListener {

    void onDoTradeResult(QPOSService.DoTradeResult doTradeResult, Hashtable<String, String> decodeData);

    void onRequestOnlineProcess(String tlv);

    void onTransactionResult(QPOSService.TransactionResult result);

    void onError(QPOSService.Error errorState);
}
