package com.alravio.xdpay.widget;

import com.bbpos.emvswipe.EmvSwipeController.CheckCardResult;
import com.bbpos.emvswipe.EmvSwipeController.Error;

import java.util.Hashtable;

public interface BBAudioPOSManager$BBCheckCardListener {
  void onCheckCardResult(CheckCardResult result, Hashtable<String, String> decodeData);

    void onCheckCardError(Error errorState, String errorMessage);
}
