package com.alravio.xdpay.widget;

/**
 * Receives the device id, or an empty string when missing.
 */
public interface BluetoothPOSManager$POSGetQposIdListener {
    void onGetQposId(String posId);
}
