/*
 * Keeps one shared EmvSwipeController for an audio-jack card reader and the state around it.
 * connect creates the controller with the callback class and starts audio; each later operation
 * stores its listener, and for startEmv the amount, in a package-visible field before calling the
 * controller, and the callback class reads those fields when the reader answers. connect must run
 * before checkCard, encryptPin or startEmv, and release stops audio and discards the controller so
 * the next connect builds a new one.
 */
package com.alravio.xdpay.widget;

import android.content.Context;

import com.bbpos.emvswipe.EmvSwipeController;

import java.util.Hashtable;
import com.bbpos.emvswipe.EmvSwipeController.CheckCardResult;
import com.bbpos.emvswipe.EmvSwipeController.Error;
import com.bbpos.emvswipe.EmvSwipeController.TransactionResult;

public class BBAudioPOSManager {
    Context context;
    /**
     * Created eagerly, so getInstance always returns this same object.
     */
    private static BBAudioPOSManager instance = new BBAudioPOSManager();
    BBPOSConnectListener connectListener;
    EmvSwipeController controller;
    BBPOSGetQposIdListener qposIdListener;
    private String encryptionKey;
    BBCheckCardListener checkCardListener;
    BBEncryptPinListener encryptPinListener;
    String amount;
    BBStartEmvListener startEmvListener;
    private boolean ready;
    String serialNumber;
    private String sessionKey;

    private BBAudioPOSManager() {
    }

    public static BBAudioPOSManager getInstance() {
        return instance;
    }

    public void connect(Context context, BBPOSConnectListener connectListener) {
        this.context = context;
        this.connectListener = connectListener;
        // The controller is built only once, so a later connect with another context updates the
        // context field but keeps the controller and callback created the first time.
        if (controller == null)
            controller = EmvSwipeController.getInstance(context, new BBAudioPOSManager$MyEmvSwipeControllerListener(this));
        controller.startAudio();
        controller.setDetectDeviceChange(true);
    }

    /**
     * Without a controller the listener is stored but no request is sent, so it is never called.
     */
    public void requestDeviceId(BBPOSGetQposIdListener qposIdListener) {
        this.qposIdListener = qposIdListener;
        if (controller != null) {
            controller.getDeviceInfo();
        }
    }

    public void setEncryptionKey(String encryptionKey) {
        this.encryptionKey = encryptionKey;
    }

    /**
     * Reuses the single listener field, so a new checkCard replaces the listener of any earlier
     * one.
     */
    public void checkCard(Hashtable<String, Object> checkCardTags, BBCheckCardListener checkCardListener) {

        this.checkCardListener = checkCardListener;
        controller.checkCard(checkCardTags);
    }

    public void encryptPin(Hashtable<String, Object> encryptPinTags, BBEncryptPinListener encryptPinListener) {
        this.encryptPinListener = encryptPinListener;
        // Writes the same key under both entries of the caller's table; since Hashtable rejects
        // null values, setEncryptionKey must have been called first.
        encryptPinTags.put("encPinKey", encryptionKey);
        encryptPinTags.put("encDataKey", encryptionKey);
        controller.encryptPin(encryptPinTags);
    }

    public void startEmv(Hashtable<String, Object> startEmvTags, BBStartEmvListener startEmvListener, String amount) {
        this.startEmvListener = startEmvListener;
        controller.startEmv(startEmvTags);
        // The callback reads amount later, when the reader asks for it.
        this.amount = amount;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return ready;
    }

    public String getEncryptionKey() {
        return encryptionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getSerialNumber() {
        return serialNumber;
    }


    public void release() {
        if (controller != null) {
            controller.stopAudio();
            controller.resetEmvSwipeController();
            controller = null;
        }
    }

    public interface BBPOSConnectListener {
      void onDevicePlugged();

        void onDeviceUnplugged();
    }

    public interface BBPOSGetQposIdListener {
      void onGetQposId(String qposId);
    }

    public interface BBCheckCardListener {
      void onCheckCardResult(CheckCardResult result, Hashtable<String, String> decodeData);

        void onCheckCardError(Error errorState, String errorMessage);
    }

    public interface BBEncryptPinListener {
      void onEncryptPinResult(Hashtable<String, String> result);

        void onEncryptPinError(Error errorState, String errorMessage);
    }

    public interface BBStartEmvListener {
      void onOnlineProcess(Hashtable<String, String> decodeData);

        void onTransactionResult(TransactionResult result, Hashtable<String, String> decodeData);
    }
}
