package com.alravio.xdpay.widget;

/**
 * Called before the manager updates its connected flag.
 */
public interface BluetoothPOSManager$POSConnectListener {
    void onConnected();

    void onDisconnected();
}
