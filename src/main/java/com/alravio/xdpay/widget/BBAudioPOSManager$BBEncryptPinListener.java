package com.alravio.xdpay.widget;

import com.bbpos.emvswipe.EmvSwipeController.Error;

import java.util.Hashtable;

public interface BBAudioPOSManager$BBEncryptPinListener {
  void onEncryptPinResult(Hashtable<String, String> result);

    void onEncryptPinError(Error errorState, String errorMessage);
}
