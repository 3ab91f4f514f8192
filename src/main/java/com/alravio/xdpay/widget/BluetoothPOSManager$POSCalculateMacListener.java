package com.alravio.xdpay.widget;

/**
 * Receives the MAC for the text passed to calcMac.
 */
public interface BluetoothPOSManager$POSCalculateMacListener {
    /**
     * mac返回
     */
    void onCalculateMac(String mac);
}
