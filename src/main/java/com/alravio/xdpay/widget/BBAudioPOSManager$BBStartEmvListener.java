package com.alravio.xdpay.widget;

import com.bbpos.emvswipe.EmvSwipeController.TransactionResult;

import java.util.Hashtable;

public interface BBAudioPOSManager$BBStartEmvListener {
  void onOnlineProcess(Hashtable<String, String> decodeData);

    void onTransactionResult(TransactionResult result, Hashtable<String, String> decodeData);
}
