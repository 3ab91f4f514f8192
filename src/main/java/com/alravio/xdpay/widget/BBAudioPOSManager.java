package com.alravio.xdpay.widget;

import android.content.Context;

import com.bbpos.emvswipe.EmvSwipeController;

import java.util.Hashtable;

public class BBAudioPOSManager {
    Context context;
    private static BBAudioPOSManager instance = new BBAudioPOSManager();
    BBAudioPOSManager$BBPOSConnectListener connectListener;
    EmvSwipeController controller;
    BBAudioPOSManager$BBPOSGetQposIdListener qposIdListener;
    private String encryptionKey;
    BBAudioPOSManager$BBCheckCardListener checkCardListener;
    BBAudioPOSManager$BBEncryptPinListener encryptPinListener;
    String amount;
    BBAudioPOSManager$BBStartEmvListener startEmvListener;
    private boolean ready;
    String serialNumber;
    private String sessionKey;

    private BBAudioPOSManager() {
    }

    public static BBAudioPOSManager getInstance() {
        return instance;
    }

    public void connect(Context context, BBAudioPOSManager$BBPOSConnectListener connectListener) {
        this.context = context;
        this.connectListener = connectListener;
        if (controller == null)
            controller = EmvSwipeController.getInstance(context, new BBAudioPOSManager$MyEmvSwipeControllerListener(this));
        controller.startAudio();
        controller.setDetectDeviceChange(true);
    }

    public void requestDeviceId(BBAudioPOSManager$BBPOSGetQposIdListener qposIdListener) {
        this.qposIdListener = qposIdListener;
        if (controller != null) {
            controller.getDeviceInfo();
        }
    }

    public void setEncryptionKey(String encryptionKey) {
        this.encryptionKey = encryptionKey;
    }

    public void checkCard(Hashtable<String, Object> checkCardTags, BBAudioPOSManager$BBCheckCardListener checkCardListener) {

        this.checkCardListener = checkCardListener;
        controller.checkCard(checkCardTags);
    }

    public void encryptPin(Hashtable<String, Object> encryptPinTags, BBAudioPOSManager$BBEncryptPinListener encryptPinListener) {
        this.encryptPinListener = encryptPinListener;
        encryptPinTags.put("encPinKey", encryptionKey);
        encryptPinTags.put("encDataKey", encryptionKey);
        controller.encryptPin(encryptPinTags);
    }

    public void startEmv(Hashtable<String, Object> startEmvTags, BBAudioPOSManager$BBStartEmvListener startEmvListener, String amount) {
        this.startEmvListener = startEmvListener;
        controller.startEmv(startEmvTags);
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
}
